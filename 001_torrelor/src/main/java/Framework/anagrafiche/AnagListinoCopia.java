package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("anag_listino_copia"). */
public class AnagListinoCopia extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagListinoCopia(String idMadre) {
		super("anag_listino_copia", "Copia Listino");
	}
}
