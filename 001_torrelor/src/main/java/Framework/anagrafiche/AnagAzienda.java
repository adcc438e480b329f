package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_azienda"). */
public class AnagAzienda extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagAzienda() {
		super("anag_azienda", "Anagrafica Aziende");
	}
}
