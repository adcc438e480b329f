package torrelor.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabbed pane whose tabs, except the first one, carry a close button. The first tab is the fixed
 * one (the menu) and can never be closed from here.
 * The button does not remove the tab itself: it calls ChiudiTab(index), which the owner overrides
 * when closing a tab must also release what stands behind it (the menu closes the screen's
 * window through Main.ChiudiTab). While the pane is disabled the buttons do nothing.
 */
public class ClosableTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public ClosableTabbedPane() {
		super();
	}

	/**
	 * Every way of adding a tab (add, addTab, insertTab) ends here, so each tab after the first
	 * gets its close button.
	 */
	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		super.insertTab(title, icon, component, tip, index);
		if (index > 0) {
			setTabComponentAt(index, new TabChiudibile());
		}
	}

	/**
	 * Called by the close button of the tab at index. By default it only removes the tab.
	 * @param index the tab to close, never 0
	 */
	public void ChiudiTab(int index) {
		removeTabAt(index);
	}

	/**
	 * Title and close button of one tab. The title is read from the pane each time it is painted,
	 * so setTitleAt keeps working and the tab's index is looked up when the button is pressed.
	 */
	private class TabChiudibile extends JPanel {

		private static final long serialVersionUID = 1L;

		TabChiudibile() {
			super(new FlowLayout(FlowLayout.LEFT, 0, 0));
			setOpaque(false);
			JLabel titolo = new JLabel() {
				private static final long serialVersionUID = 1L;

				@Override
				public String getText() {
					int i = indexOfTabComponent(TabChiudibile.this);
					return i != -1 ? getTitleAt(i) : "";
				}
			};
			titolo.setFont(ClosableTabbedPane.this.getFont());
			titolo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
			add(titolo);
			add(new BottoneChiudi());
		}

		/**
		 * Small flat button painted as an "x", red under the mouse.
		 */
		private class BottoneChiudi extends JButton implements ActionListener {

			private static final long serialVersionUID = 1L;

			BottoneChiudi() {
				setPreferredSize(new Dimension(15, 15));
				setToolTipText("Chiudi");
				setContentAreaFilled(false);
				setBorderPainted(false);
				setFocusable(false);
				setRolloverEnabled(true);
				addActionListener(this);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				int i = indexOfTabComponent(TabChiudibile.this);
				if (i > 0 && ClosableTabbedPane.this.isEnabled()) {
					ChiudiTab(i);
				}
			}

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setStroke(new BasicStroke(2));
				g2.setColor(getModel().isRollover() ? Color.RED : Color.DARK_GRAY);
				int d = 5;
				g2.drawLine(d, d, getWidth() - d - 1, getHeight() - d - 1);
				g2.drawLine(getWidth() - d - 1, d, d, getHeight() - d - 1);
				g2.dispose();
			}
		}
	}

}
