package Framework.anagrafiche;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("fatt_export"). */
public class AnagExportFatture extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public AnagExportFatture() {
		super("fatt_export", "Export Fatture");
	}
}
