package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("fatt_lista"). */
public class AnagListaFatture extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagListaFatture() {
		super("fatt_lista", "Lista Fatture");
	}
}
