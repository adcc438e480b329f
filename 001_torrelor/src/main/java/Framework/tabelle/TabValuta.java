package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_valuta"). */
public class TabValuta extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabValuta() {
		super("anag_valuta", "Valute");
	}
}
