package torrelor.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tab look of cybTabbedPane: 19 pixel tabs outlined in #115d8e, the selected one white, and a
 * single line under the tab row. The side and bottom lines of the content are painted by
 * cybTabbedPane itself.
 */
public class cybTabbedPaneUI extends BasicTabbedPaneUI {

	/**
	 * Folder of the tab icons, ending with the separator (temp/icons/ under the working folder).
	 */
	public String pathTab;

	private static final Color BORDO = Color.decode("#115d8e");

	/**
	 * Height of a tab; cybTabbedPane starts its side lines at the same y.
	 */
	private static final int ALTEZZA_TAB = 19;

	public cybTabbedPaneUI(String pathTab) {
		super();
		this.pathTab = pathTab;
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		highlight = BORDO;
		lightHighlight = BORDO;
		shadow = BORDO;
		darkShadow = BORDO;
		tabAreaInsets = new Insets(0, 2, 0, 2);
		selectedTabPadInsets = new Insets(0, 0, 0, 0);
		contentBorderInsets = new Insets(1, 1, 1, 1);
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return ALTEZZA_TAB;
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		g.setColor(isSelected ? Color.WHITE : tabPane.getBackgroundAt(tabIndex));
		g.fillRect(x, y, w, h);
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		g.setColor(BORDO);
		g.drawLine(x, y, x, y + h - 1);
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}

	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
	}

	@Override
	protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
	}

	@Override
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
	}

	@Override
	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
	}

}
