package Framework.tabelle;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("anag_contratti"). */
public class TabContratti extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public TabContratti() {
		super("anag_contratti", "Contratti");
	}
}
