package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("fatt_import"). */
public class AnagImport extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagImport() {
		super("fatt_import", "Importazione");
	}
}
