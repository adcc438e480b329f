package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("fatt_stampe"). */
public class AnagStampaFatture extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagStampaFatture() {
		super("fatt_stampe", "Stampa Fatture");
	}
}
