package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("fat_risultati"). */
public class RisultatiFat extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public RisultatiFat() {
		super("fat_risultati", "Risultati Fatture");
	}
}
