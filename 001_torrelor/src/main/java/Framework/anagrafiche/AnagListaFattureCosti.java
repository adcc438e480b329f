package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("fatt_listaCosti"). */
public class AnagListaFattureCosti extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagListaFattureCosti() {
		super("fatt_listaCosti", "Lista Fatture Costi");
	}
}
