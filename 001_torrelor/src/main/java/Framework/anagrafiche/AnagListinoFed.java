package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_listinoFed"). */
public class AnagListinoFed extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagListinoFed() {
		super("anag_listinoFed", "Listino Fed");
	}
}
