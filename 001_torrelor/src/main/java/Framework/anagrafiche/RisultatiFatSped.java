package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("fat_risultati_sped"). */
public class RisultatiFatSped extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public RisultatiFatSped() {
		super("fat_risultati_sped", "Risultati Fatture Spedizioni");
	}
}
