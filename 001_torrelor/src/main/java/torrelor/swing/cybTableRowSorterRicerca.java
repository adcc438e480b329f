/*
 * Sorts a cybTable through its model: each sort first deletes empty rows from the table, then
 * installs a cybComparatorRicerca on every column, then runs the standard sort. The table
 * constructor also sets the table's sortRicerca flag. The no-argument constructor leaves Tabella
 * null.
 */
package torrelor.swing;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class cybTableRowSorterRicerca extends TableRowSorter<TableModel> {

	public  cybTable Tabella;

	public cybTableRowSorterRicerca() {

		super();
	}

	public cybTableRowSorterRicerca(cybTable table) {
		super(table.getModel());
		Tabella = table;
		Tabella.sortRicerca=true;
	}

	@Override
	public void sort() {

		if (getModel() == null) {
			return;
		}
		if (getModel().getColumnCount() < 1) {
			return;
		}

		// RIMUOVO RIGHE VUOTE
		for (int i = Tabella.getRowCount() - 1; i >= 0; i--) {
			if (Tabella.isRowEmpty(i)) {
				Tabella.removeRow(i);
			}
		}

		// AGGIUNGO I COMPARATOR PER LE COLONNE
		for (int c = 0; c < Tabella.getColumnCount(); c++) {
			cybComparatorRicerca cybcomparator = new cybComparatorRicerca(c, this);
			this.setComparator(c, cybcomparator);

		}
	
		// SORTING
		super.sort();
	}

}
