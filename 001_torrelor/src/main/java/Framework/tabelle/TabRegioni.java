package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_regioni"). */
public class TabRegioni extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabRegioni() {
		super("anag_regioni", "Regioni");
	}
}
