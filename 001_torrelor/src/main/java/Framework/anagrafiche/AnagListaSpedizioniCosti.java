package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("fatt_spedCosti"). */
public class AnagListaSpedizioniCosti extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagListaSpedizioniCosti() {
		super("fatt_spedCosti", "Lista Spedizioni Costi");
	}
}
