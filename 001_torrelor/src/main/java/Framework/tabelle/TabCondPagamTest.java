package Framework.tabelle;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("anag_condpagam_test"). */
public class TabCondPagamTest extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public TabCondPagamTest(String idMadre) {
		super("anag_condpagam_test", "Test Condizioni di Pagamento");
	}
}
