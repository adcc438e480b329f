package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("anag_listino_copia_fed"). */
public class AnagListinoCopiaFed extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagListinoCopiaFed(String idMadre) {
		super("anag_listino_copia_fed", "Copia Listino Fed");
	}
}
