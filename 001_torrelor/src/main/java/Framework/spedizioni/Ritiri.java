package Framework.spedizioni;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("sped_ritiri"). */
public class Ritiri extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public Ritiri() {
		super("sped_ritiri", "Ritiri");
	}
}
