package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("fat_spedcosti_ricerca"). */
public class AnagListaSpedCosti_Ricerca extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagListaSpedCosti_Ricerca() {
		super("fat_spedcosti_ricerca", "Ricerca Spedizioni Costi");
	}
}
