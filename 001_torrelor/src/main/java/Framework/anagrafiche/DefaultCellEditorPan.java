package Framework.anagrafiche;

import torrelor.swing.cybTextField;

import javax.swing.DefaultCellEditor;

/**
 * Cell editor that edits a table cell in the given cybTextField. One field can be shared by
 * several columns, so the listeners set on it (select all on focus, "0,00" when emptied) hold for
 * every cell it edits.
 */
public class DefaultCellEditorPan extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public DefaultCellEditorPan(cybTextField textField) {
		super(textField);
	}
}
