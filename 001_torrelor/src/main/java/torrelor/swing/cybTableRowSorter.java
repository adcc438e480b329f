package torrelor.swing;

import java.util.Comparator;

import javax.swing.SortOrder;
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
	public Comparator<?> getComparator(final int column) {
		final cybComparatorRicerca comparatore = new cybComparatorRicerca(column);
		return new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				// Without its sorter the comparator puts empty cells last in ascending order; the
				// result is turned over for a descending column, which the sorter turns back.
				if ((o1.isEmpty() || o2.isEmpty()) && isDiscendente(column)) {
					return -comparatore.compare(o1, o2);
				}
				return comparatore.compare(o1, o2);
			}
		};
	}

	/**
	 * Cells always reach the comparator as strings (a null cell as ""), whatever the model holds.
	 */
	@Override
	protected boolean useToString(int column) {
		return true;
	}

	private boolean isDiscendente(int column) {
		for (SortKey key : getSortKeys()) {
			if (key.getColumn() == column) {
				return key.getSortOrder() == SortOrder.DESCENDING;
			}
		}
		return false;
	}

}
