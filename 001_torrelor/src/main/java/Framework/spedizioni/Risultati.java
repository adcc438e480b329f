package Framework.spedizioni;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("sped_risultati"). */
public class Risultati extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public Risultati() {
		super("sped_risultati", "Risultati Inserite");
	}
}
