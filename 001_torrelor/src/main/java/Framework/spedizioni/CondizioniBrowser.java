package Framework.spedizioni;

import Framework.Main;
import Framework.cybFinestraVuota;

/**
 * Not in the first commit: the smallest window that fits Main.ApriFase("sped_condizioni"), which only
 * creates it, so it shows itself.
 */
public class CondizioniBrowser extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public CondizioniBrowser() {
		super("sped_condizioni", "Condizioni");
		Main.PosizionaMaschera(this);
	}
}
