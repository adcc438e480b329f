package Framework.spedizioni;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("sped_risultati_conf"). */
public class RisultatiConfermate extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public RisultatiConfermate() {
		super("sped_risultati_conf", "Risultati Confermate");
	}
}
