/*
 * Shows tabs through a custom cybTabbedPaneUI, installed when the field is initialised, whose icon
 * folder is derived from the working directory. Tab titles are padded when added and trimmed when
 * read back through getTabTitleAt. paint adds 1-pixel edge lines below the tab strip.
 */
package torrelor.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.io.File;

import javax.swing.JTabbedPane;

public class cybTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 848325903664655510L;

	/**
	 * Field initialisers run before either constructor body, so the custom UI is installed first.
	 */
	private cybTabCloseUI closeUI = new cybTabCloseUI(this);

	public cybTabbedPane(int top) {
		super(top);
		setBorder(null);
		setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
	}
	public cybTabbedPane() {
		setBorder(null);
	}

	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(Color.decode("#115d8e"));
		// Lines on the left, right and bottom edges; the side lines start at y 19, below the tab
		// strip.
		g.fillRect(0, 19, 1, this.getSize().height - 19);
		g.fillRect(this.getSize().width - 1, 19, 1, this.getSize().height);
		g.fillRect(0, this.getSize().height - 1, this.getSize().width, 1);
	}

	public void addTab(String title, Component component) {
		// Example: "Foo" is stored as "   Foo "; getTabTitleAt trims it back to "Foo".
		super.addTab("   " + title + " ", component);
	}

	public String getTabTitleAt(int index) {
		return super.getTitleAt(index).trim();
	}

	private class cybTabCloseUI {

		private cybTabbedPane tabbedPane;

		public String pathTab;

		public cybTabbedPaneUI prova;

		public cybTabCloseUI(cybTabbedPane pane) {

			this.tabbedPane = pane;
			File fi = new File("resources/confing.xml");
			String pa = fi.getAbsolutePath();
			// "resources/confing.xml" has 21 characters, so cutting them leaves the working
			// directory with a trailing separator.
			String rootPath = pa.substring( 0, pa.length()-21 );
			pathTab = rootPath + "temp/icons/";
			prova = new cybTabbedPaneUI(pathTab);
			tabbedPane.setUI(prova);
			tabbedPane.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		}

	}

}
