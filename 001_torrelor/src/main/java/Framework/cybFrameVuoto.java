package Framework;

import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.swing.cybStatusBar;
import torrelor.swing.cybToolBar;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/**
 * Tab screen holding only its phase name, its title, PanelContainer, ToolBar and StatusBar: the
 * smallest frame that fits Main.ApriTab, for the screens the first commit does not hold.
 */
public class cybFrameVuoto extends cybFrame {
	private static final long serialVersionUID = 1L;

	public cybFrameVuoto(String fase, String titolo) {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(titolo);
		setName(fase);
		PanelContainer = new cybPanel();
		cybPanel PanelMain = new cybPanel();
		PanelMain.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		cybToolBar ToolBar = new cybToolBar();
		cybStatusBar StatusBar = new cybStatusBar();
		GroupLayout gl_PanelContainer = new GroupLayout(PanelContainer);
		gl_PanelContainer.setHorizontalGroup(
			gl_PanelContainer.createParallelGroup(Alignment.LEADING)
				.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
				.addComponent(ToolBar, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
				.addComponent(StatusBar, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
		);
		gl_PanelContainer.setVerticalGroup(
			gl_PanelContainer.createSequentialGroup()
				.addComponent(ToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(PanelMain, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
				.addGap(5)
				.addComponent(StatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);
		PanelContainer.setLayout(gl_PanelContainer);
		getContentPane().add(PanelContainer);
		PanelContainer.setName(getName());
		initForm(PanelContainer, PanelMain, ToolBar, StatusBar);
		// Nothing can be edited here, so every button stays off; CloseAllWindows then finds
		// but_save disabled.
		ToolBar.buttonManager(cybToolBar.STATO_DISATTIVA);
		StatusBar.progress_bar.setVisible(false);
		pack();
	}
}
