package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("fatt_invio"). */
public class AnagInvioFatture extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagInvioFatture() {
		super("fatt_invio", "Invio Fatture");
	}
}
