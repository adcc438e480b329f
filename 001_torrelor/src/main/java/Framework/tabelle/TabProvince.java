package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("anag_province"). */
public class TabProvince extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabProvince() {
		super("anag_province", "Province");
	}
}
