package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_nazioni"). */
public class TabNazioni extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabNazioni() {
		super("anag_nazioni", "Nazioni");
	}
}
