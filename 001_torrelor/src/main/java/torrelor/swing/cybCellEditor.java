package torrelor.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Cell editor over any component: a check box, a button, a text field, or a panel whose first
 * child is the text field (the date, combo and search panels).
 * A check box edits the strings "true" and "false"; a button keeps the cell value and fires its
 * own actions; text components edit the cell text.
 */
public class cybCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The editing component.
	 */
	public Component component;

	/**
	 * Mouse clicks needed to start editing. cybTable.editCellAt changes it cell by cell; it starts
	 * at 1 for buttons and check boxes and at 2 for the others.
	 */
	public int clickCountToStart;

	/**
	 * Value of the cell being edited, given back unchanged by components without text.
	 */
	private Object valore;

	public cybCellEditor(Object component) {
		this.component = (Component) component;
		if (component instanceof AbstractButton) {
			clickCountToStart = 1;
			// A click on the check box or the button ends the edit.
			((AbstractButton) component).addActionListener(this);
		} else {
			clickCountToStart = 2;
			// Enter in a text field ends the edit.
			if (component instanceof JTextField) ((JTextField) component).addActionListener(this);
		}
	}

	public Component getComponent() {
		return component;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		if (e instanceof MouseEvent) {
			return ((MouseEvent) e).getClickCount() >= clickCountToStart;
		}
		return true;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		valore = value;
		String testo = value == null ? "" : value.toString();
		if (component instanceof JCheckBox) {
			((JCheckBox) component).setSelected(testo.equals("true"));
		} else if (getTesto() != null) {
			getTesto().setText(testo);
		}
		return component;
	}

	@Override
	public Object getCellEditorValue() {
		if (component instanceof JCheckBox) {
			return ((JCheckBox) component).isSelected() ? "true" : "false";
		}
		if (getTesto() != null) {
			return getTesto().getText();
		}
		return valore;
	}

	/**
	 * The text component that holds the value: the component itself, or the first child of a
	 * panel. Null when there is none.
	 */
	private JTextComponent getTesto() {
		if (component instanceof JTextComponent) return (JTextComponent) component;
		if (component instanceof JPanel && ((JPanel) component).getComponentCount() > 0 && ((JPanel) component).getComponent(0) instanceof JTextComponent) {
			return (JTextComponent) ((JPanel) component).getComponent(0);
		}
		return null;
	}

}
