/*
 * Reacts to edits on the parcels table: it reformats the changed number, fills the dimensional
 * weight in column 5, and writes the total chargeable weight to a text field. On each change event
 * for the selected row, it reformats the changed cell when it has no decimal point or not exactly
 * two decimals. It then sets column 5 to length × width × height (columns 2–4) divided by a
 * divisor, which is Main.pesoVolume_naz when the table's nazione is "IT" and Main.pesoVolume
 * otherwise. Edits to columns 1–4 also recompute the total over every row, and any cell that fails
 * to parse counts as zero.
 */
package Framework.spedizioni;

import Framework.Main;

import torrelor.check.cybMessage;
import torrelor.string.cybStr;
import torrelor.swing.cybTextField;

import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class TableModelListenerPacchi implements TableModelListener {

	private DefaultTableModel model;
	private TablePacchi table;
	private JTextField totale;

	@Override
	public void tableChanged(TableModelEvent event) {

		int pv = Main.pesoVolume;
		if (table.nazione.equals("IT"))
			pv = Main.pesoVolume_naz;
		float tot = 0;
		
		// Acts only when a row is selected, the table is enabled, the event names a single column,
		// and the changed cell is not null; anything else is ignored.
		if (table.getSelectedRow() > -1 && table.isEnabled() && event.getColumn() > -1
				&& table.getValueAt(table.getSelectedRow(), event.getColumn()) != null) {
			try {
				if (table.getSelectedRow() > -1) {
					if (event.getColumn() > 0) {
						String tmp = cybStr.evalNum(table.getValueAt(table.getSelectedRow(), event.getColumn()).toString());
						if (!tmp.contains(".")){
							table.setValueAt(cybStr.formatNum(tmp), table.getSelectedRow(), event.getColumn());
						} else {
							// "12.5" has one digit after the point and is reformatted, while
							// "12.50" is left as it is.
							if (tmp.substring(tmp.indexOf(".") + 1).length() != 2)
								table.setValueAt(cybStr.formatNum(tmp), table.getSelectedRow(), event.getColumn());
						}
					}
				}
				//MODIFICO
				if (event.getColumn() != 5 && table.getSelectedRow() >= 0) {
					float p = 0;
					float l = 0;
					float w = 0;
					float h = 0;
					//PESO
					try {
						p = Float.parseFloat(cybStr.evalNum(table.getValueAt(table.getSelectedRow(), 1).toString()));
					} catch (Exception e) {
					}
					//LUNGHEZZA
					try {
						l = Float.parseFloat(cybStr.evalNum(table.getValueAt(table.getSelectedRow(), 2).toString()));
					} catch (Exception e) {
					}
					//LARGHEZZA
					try {
						w = Float.parseFloat(cybStr.evalNum(table.getValueAt(table.getSelectedRow(), 3).toString()));
					} catch (Exception e) {
					}
					//ALTEZZA
					try {
						h = Float.parseFloat(cybStr.evalNum(table.getValueAt(table.getSelectedRow(), 4).toString()));
					} catch (Exception e) {
					}
					//CALCOLO PESO DIMENSIONALE
					float dp = (l * w * h) / pv;
					//INSERISCO
					table.setValueAt(cybStr.formatNum(String.valueOf(dp)), table.getSelectedRow(), 5);
				}
				//IN CASO DI COLONNA PESO, LUNGHEZZA, LARGHEZZA, ALTEZZA
				if (event.getColumn() == 1 || event.getColumn() == 2 || event.getColumn() == 3 || event.getColumn() == 4)
					calcolapesotot();
			} catch (NumberFormatException exc) {
				// A NumberFormatException that escapes the steps above only shows an invalid-value
				// message; no cell is rolled back.
				cybMessage.MSGNOTVALID(null, "Valore");
			}
		}
	}

	public TableModelListenerPacchi(DefaultTableModel jmodel, TablePacchi jtable, cybTextField totale) {
		this.model = jmodel;
		this.table = jtable;
		this.totale = totale;
	}

	/**
	 * Adds, for each row, the greater of its weight (column 1) and its dimensional weight. For
	 * example, with a divisor of 5000 a 40×30×20 box gives 24000/5000 = 4.8, so a row weighing 3
	 * adds 4.8. The sum goes into the totale field.
	 */
	private void calcolapesotot() {
		int pv = Main.pesoVolume;
		if (table.nazione.equals("IT"))
			pv = Main.pesoVolume_naz;
		float p = 0;
		float l = 0;
		float w = 0;
		float h = 0;
		float dp = 0;
		float dptot = 0;
		float ptot = 0;
		for (int i = 0; i < table.getRowCount(); i++) {
			//Azzero i valori della riga precedente
			p = 0;
			l = 0;
			w = 0;
			h = 0;
			try {
				//PESO
				try {
					p = Float.parseFloat(cybStr.evalNum(table.getValueAt(i, 1).toString()));
				} catch (Exception e) {
				}
				//LUNGHEZZA
				try {
					l = Float.parseFloat(cybStr.evalNum(table.getValueAt(i, 2).toString()));
				} catch (Exception e) {
				}
				//LARGHEZZA
				try {
					w = Float.parseFloat(cybStr.evalNum(table.getValueAt(i, 3).toString()));
				} catch (Exception e) {
				}
				//ALTEZZA
				try {
					h = Float.parseFloat(cybStr.evalNum(table.getValueAt(i, 4).toString()));
				} catch (Exception e) {
				}
				//PESO DIM
				dp = (l * w * h) / pv;
				ptot += p > dp ? p : dp;
			} catch (NumberFormatException nfe) {
				ptot += 0;
			}
		}
		totale.setText(cybStr.formatNum(String.valueOf(ptot)));
	}
}
