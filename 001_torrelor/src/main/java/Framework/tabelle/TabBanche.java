package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_banca"). */
public class TabBanche extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabBanche() {
		super("anag_banca", "Banche");
	}
}
