package Framework.spedizioni;

import Framework.cybFrameVuoto;

/**
 * Not in the first commit: the smallest tab screen that fits Main.ApriTab("sped_tracking"). Its
 * frame is named "sped_stampa_tracking": under "sped_tracking" Main.ApriFase would find it in
 * place of the Tracking window that Spedizioni opens.
 */
public class StampaTracking extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public StampaTracking() {
		super("sped_stampa_tracking", "Stampa Tracking");
	}
}
