package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_clienti"). */
public class AnagClienti extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagClienti() {
		super("anag_clienti", "Anagrafica Clienti");
	}
}
