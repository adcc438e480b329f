package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("anag_profilo"). */
public class AnagProfilo extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagProfilo() {
		super("anag_profilo", "Profilo");
	}
}
