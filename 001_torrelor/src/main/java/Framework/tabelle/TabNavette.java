package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_navette"). */
public class TabNavette extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabNavette() {
		super("anag_navette", "Navette");
	}
}
