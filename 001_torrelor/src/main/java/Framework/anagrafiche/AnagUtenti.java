package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_utenti"). */
public class AnagUtenti extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagUtenti() {
		super("anag_utenti", "Anagrafica Utenti");
	}
}
