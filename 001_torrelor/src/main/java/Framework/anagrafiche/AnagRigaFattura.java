package Framework.anagrafiche;

import Framework.cybFinestraVuota;

/** Not in the first commit: the smallest window that fits Main.ApriFase("fatt_riga"). */
public class AnagRigaFattura extends cybFinestraVuota {
	private static final long serialVersionUID = 1L;

	public AnagRigaFattura(String idMadre) {
		super("fatt_riga", "Riga Fattura");
	}
}
