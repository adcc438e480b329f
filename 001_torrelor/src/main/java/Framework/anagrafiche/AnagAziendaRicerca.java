package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("anag_azienda_ricerca"). */
public class AnagAziendaRicerca extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagAziendaRicerca() {
		super("anag_azienda_ricerca", "Ricerca Aziende");
	}
}
