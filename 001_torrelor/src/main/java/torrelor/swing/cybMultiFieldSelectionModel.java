package torrelor.swing;

import javax.swing.DefaultListSelectionModel;

/**
 * Multiple selection without Ctrl: a mouse click on an item adds it to the selection, or removes
 * it if it was already selected. Dragging after the press does not toggle further items.
 * Selections made by code or with the keyboard (no mouse gesture under way) replace the selection
 * as usual.
 */
public class cybMultiFieldSelectionModel extends DefaultListSelectionModel {

	private static final long serialVersionUID = 1L;

	/**
	 * True from the first toggle of a mouse gesture until the button is released.
	 */
	private boolean gestoIniziato = false;

	public cybMultiFieldSelectionModel() {
		super();
		setSelectionMode(MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * The list marks a mouse gesture as adjusting from press to release, so only then is the
	 * interval toggled, once per gesture.
	 */
	@Override
	public void setSelectionInterval(int index0, int index1) {
		if (getValueIsAdjusting()) {
			if (!gestoIniziato) {
				gestoIniziato = true;
				if (isSelectedIndex(index0)) {
					super.removeSelectionInterval(index0, index1);
				} else {
					super.addSelectionInterval(index0, index1);
				}
			}
		} else {
			super.setSelectionInterval(index0, index1);
		}
	}

	@Override
	public void setValueIsAdjusting(boolean isAdjusting) {
		if (!isAdjusting) {
			gestoIniziato = false;
		}
		super.setValueIsAdjusting(isAdjusting);
	}

}
