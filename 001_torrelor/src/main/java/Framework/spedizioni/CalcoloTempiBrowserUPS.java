package Framework.spedizioni;

import Framework.Main;
import Framework.cybFinestraVuota;

/**
 * Not in the first commit: the smallest window that fits Main.ApriFase("sped_tempiUPS"), which only
 * creates it, so it shows itself.
 */
public class CalcoloTempiBrowserUPS extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public CalcoloTempiBrowserUPS() {
		super("sped_tempiUPS", "Calcolo Tempi UPS");
		Main.PosizionaMaschera(this);
	}
}
