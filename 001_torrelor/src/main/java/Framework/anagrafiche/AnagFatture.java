package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_fatture"). */
public class AnagFatture extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagFatture() {
		super("anag_fatture", "Fatture");
	}
}
