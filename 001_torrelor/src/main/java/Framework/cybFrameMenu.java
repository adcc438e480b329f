/*
 * cybFrame subclass holding a ClosableTabbedPane stored by SetTab, with empty Annulla and
 * initLogin methods.
 */
package Framework;

import torrelor.swing.ClosableTabbedPane;
import torrelor.swing.cybFrame;

public class cybFrameMenu extends cybFrame {
	private static final long serialVersionUID = -5916053141034775819L;
	public ClosableTabbedPane tab_main;

	public void Annulla() { }
	public void SetTab(ClosableTabbedPane tab_main) {
		this.tab_main=tab_main;
	}
	public void initLogin(){}
}
