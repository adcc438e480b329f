package Framework.spedizioni;

import Framework.Main;
import Framework.cybFinestraVuota;

/**
 * Not in the first commit: the smallest window that fits Main.ApriFase("sped_tempi"), which only
 * creates it, so it shows itself.
 */
public class CalcoloTempiBrowser extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public CalcoloTempiBrowser() {
		super("sped_tempi", "Calcolo Tempi");
		Main.PosizionaMaschera(this);
	}
}
