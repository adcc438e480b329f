package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_iva"). */
public class TabIva extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabIva() {
		super("anag_iva", "Codici IVA");
	}
}
