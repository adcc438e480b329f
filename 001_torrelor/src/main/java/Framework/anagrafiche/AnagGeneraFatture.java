package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("fatt_genera"). */
public class AnagGeneraFatture extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagGeneraFatture() {
		super("fatt_genera", "Genera Fatture");
	}
}
