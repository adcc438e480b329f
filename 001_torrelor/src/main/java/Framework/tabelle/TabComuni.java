package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_comuni"). */
public class TabComuni extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabComuni() {
		super("anag_comuni", "Comuni");
	}
}
