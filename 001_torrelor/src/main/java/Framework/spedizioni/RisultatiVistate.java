package Framework.spedizioni;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("sped_risultati_vist"). */
public class RisultatiVistate extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public RisultatiVistate() {
		super("sped_risultati_vist", "Risultati Vistate");
	}
}
