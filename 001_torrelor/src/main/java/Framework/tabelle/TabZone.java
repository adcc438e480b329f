package Framework.tabelle;

import Framework.cybFrameVuoto;

/** Not in the first commit: the smallest tab screen that fits Main.ApriTab("tab_zone"). */
public class TabZone extends cybFrameVuoto {
	private static final long serialVersionUID = 1L;

	public TabZone() {
		super("tab_zone", "Zone");
	}
}
