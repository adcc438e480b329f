package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("anag_profiloClienti"). */
public class AnagProfiloClienti extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagProfiloClienti(String idMadre) {
		super("anag_profiloClienti", "Profilo Cliente");
	}
}
