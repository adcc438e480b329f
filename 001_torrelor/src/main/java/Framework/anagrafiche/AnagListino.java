package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_listino"). */
public class AnagListino extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagListino() {
		super("anag_listino", "Listino");
	}
}
