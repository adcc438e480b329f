package torrelor.swing;

import java.util.Comparator;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Default sorter of the tables that are not search results. Every column compares its cells as
 * text with cybComparatorRicerca: numbers as numbers, then dates as dates, then plain text. Empty
 * cells, such as the blank rows that pad a table, stay at the end in either direction.
 */
public class cybTableRowSorter extends TableRowSorter<TableModel> {

	/**
	 * cybTable.setModel also creates this sorter while JTable's constructor runs, before the
	 * cybTable fields are initialised, so only the table's model is read here.
	 */
	public cybTableRowSorter(cybTable table) {
		super(table.getModel());
	}

	@Override
	public Comparator<?> getComparator(int column) {
		return new cybComparatorRicerca(column, this);
	}

	/**
	 * Cells always reach the comparator as strings (a null cell as ""), whatever the model holds.
	 */
	@Override
	protected boolean useToString(int column) {
		return true;
	}

}
