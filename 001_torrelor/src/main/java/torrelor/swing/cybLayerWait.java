/*
 * Wraps a tab panel in a JLayer driven by a WaitLayerUI and makes that layer the only tab of the
 * pane, then forwards start, stop and progress text to the UI.
 */
package torrelor.swing;

import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class cybLayerWait {
	
	protected WaitLayerUI LayerWaitUI = new WaitLayerUI();

	public cybLayerWait(JTabbedPane tab_main, JPanel tab) {
		this(tab_main, tab, "Filtri");
	}
	
	/**
	 * removeAll drops every existing tab, not just the given one, before the layer is added. Any
	 * exception is printed and the pane is left as it stands.
	 */
	public cybLayerWait(JTabbedPane tab_main, JPanel tab, String nometab) {
		JLayer<JPanel> LayerPanelWait = new JLayer<>(tab, LayerWaitUI);
		try {
			tab_main.remove(tab);
			tab_main.removeAll();
			tab_main.addTab(nometab, null, LayerPanelWait, null);
		}catch(Exception e) {
			System.out.println(e.getMessage() + " - " + e.getLocalizedMessage());
		}
	}
	
	public void start() {
		// The phase and progress are reset to "" and "0" so that text from an earlier run is not
		// shown.
		LayerWaitUI.setText("", "0");
        LayerWaitUI.start();
    }
	
	public void stop() {	
		LayerWaitUI.stop();
	}
	
	public void setText(String phase, String prog) {
		this.LayerWaitUI.setText(phase, prog);
	}
	
	public void setText(String phase, int prog) {
		this.LayerWaitUI.setText(phase, prog);
	}
}
