package Framework.spedizioni;

import Framework.Main;
import Framework.cybFinestraVuota;

/**
 * Not in the first commit: the smallest window that fits Main.ApriFase("sped_condizioniUPS"), which only
 * creates it, so it shows itself.
 */
public class CondizioniBrowserUPS extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public CondizioniBrowserUPS() {
		super("sped_condizioniUPS", "Condizioni UPS");
		Main.PosizionaMaschera(this);
	}
}
