package torrelor.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List row renderer with a fixed row height of 16 pixels. The width is the given one, or the
 * text's own width when it is -1 (the owner list may still fix the cell width itself).
 */
public class ResizableListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Row height in pixels; cybComboBox sizes its popup as rows * 16 + 4.
	 */
	private static final int ALTEZZA_RIGA = 16;

	private int larghezza;

	public ResizableListCellRenderer(int larghezza) {
		this.larghezza = larghezza;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setPreferredSize(null);
		Dimension d = getPreferredSize();
		setPreferredSize(new Dimension(larghezza == -1 ? d.width : larghezza, ALTEZZA_RIGA));
		return this;
	}

}
