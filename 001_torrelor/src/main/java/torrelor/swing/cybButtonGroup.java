package torrelor.swing;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * La Class cybButtonGroup è la classe utility per i RadioButton e i CheckBox.
 */
public class cybButtonGroup extends ButtonGroup {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Gets the selected value.
	 *
	 * @return il valore del radioButton o del checkBox selezionato tra quelli del
	 * gruppo.
	 */
	public String getSelectedValue() { //Ritorno il valore del bottone che è selezionato
		// Only cybRadioButton and cybCheckBox members count; a selected button of another type is
		// skipped.
		for (Enumeration<AbstractButton> e = getElements(); e.hasMoreElements();) {
			Object obj=e.nextElement();
			if (obj instanceof cybRadioButton) {
				cybRadioButton b = (cybRadioButton) obj;
				// The selected button is found by comparing its model with the group's selection.
				if (b.getModel() == getSelection()) {
					return b.getValue();
				}
			}else if (obj instanceof cybCheckBox) {
				cybCheckBox b = (cybCheckBox) obj;
				if (b.getModel() == getSelection()) {
					return b.getCheckedValue();
				}				
			}
		}
		// Null when nothing is selected or the selected button is of another type.
		return null;
	}
	
	
	/**
	 * Rendi attivo un valore tra quelli dei riadioButton o dei checkbox appartenenti al gruppo.
	 *
	 * @param value the value
	 */
	public void setSelectedValue(String value) {
		for (Enumeration<AbstractButton> e = getElements(); e.hasMoreElements();) {
			Object obj=e.nextElement();
			if (obj instanceof cybRadioButton) {
				cybRadioButton b = (cybRadioButton) obj;
				// Stops at the first button with that value; selecting it through the group
				// deselects the others.
				if (b.getValue().equals(value)) {
					b.setSelected(true);
					break;
				}
			}else if (obj instanceof cybCheckBox) {
				cybCheckBox b = (cybCheckBox) obj;
				// When no button matches, the current selection is left as it is.
				if (b.getCheckedValue().equals(value)) {
					b.setSelected(true);
					break;
				}				
			}
		}
	}

	
	/**
	 * Gets the selected text  tra quelli dei riadioButton o dei checkbox appartenenti al gruppo.
	 *
	 * @return the selected text
	 */
	public String getSelectedText() {
		for (Enumeration<AbstractButton> e = getElements(); e.hasMoreElements();) {
			Object obj=e.nextElement();
			if (obj instanceof cybRadioButton) {
				cybRadioButton b = (cybRadioButton) obj;
				if (b.getModel() == getSelection()) {
					// Returns the shown label text, not the stored value that getSelectedValue
					// returns.
					return b.getText();
				}
			}else if (obj instanceof cybCheckBox) {
				cybCheckBox b = (cybCheckBox) obj;
				if (b.getModel() == getSelection()) {
					return b.getText();
				}				
			}
		}
		return null;		
	}

	
	/**
	 * Gets the selected component tra quelli dei riadioButton o dei checkbox appartenenti al gruppo.
	 *
	 * @return the selected component
	 */
	public JComponent getSelectedComponent() { //Ritorno il bottone che è selezionato
		for (Enumeration<AbstractButton> e = getElements(); e.hasMoreElements();) {
			Object obj=e.nextElement();
			if (obj instanceof cybRadioButton) {
				cybRadioButton b = (cybRadioButton) obj;
				if (b.getModel() == getSelection()) {
					return b;
				}
			}else if (obj instanceof cybCheckBox) {
				cybCheckBox b = (cybCheckBox) obj;
				if (b.getModel() == getSelection()) {
					return b;
				}				
			}
		}
		// Null under the same conditions as getSelectedValue.
		return null;
	}

	
}
