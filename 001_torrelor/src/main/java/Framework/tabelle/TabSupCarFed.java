package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_supcarfed"). */
public class TabSupCarFed extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabSupCarFed() {
		super("anag_supcarfed", "Supplemento Carburante Fed");
	}
}
