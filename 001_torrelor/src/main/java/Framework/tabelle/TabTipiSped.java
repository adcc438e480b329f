package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_tipisped"). */
public class TabTipiSped extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabTipiSped() {
		super("anag_tipisped", "Tipi Spedizione");
	}
}
