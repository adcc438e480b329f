package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_supcar"). */
public class TabSupCar extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabSupCar() {
		super("anag_supcar", "Supplemento Carburante");
	}
}
