package Framework.spedizioni;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("sped_etichette"). */
public class Etichette extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public Etichette() {
		super("sped_etichette", "Etichette");
	}
}
