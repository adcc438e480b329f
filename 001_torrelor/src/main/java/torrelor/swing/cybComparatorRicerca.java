/*
 * Compares table cell strings for a RowSorter column. Empty cells go to the bottom in either sort
 * direction, and numbers compare by value. When neither side is numeric it tries dates and then
 * falls back to plain text order.
 */
package torrelor.swing;

import torrelor.date.cybCal;
import torrelor.string.cybStr;

import javax.swing.RowSorter;

public class cybComparatorRicerca implements java.util.Comparator<String> 
{
	private int Colonna = -1;
	private RowSorter<?> Sorter;

	public cybComparatorRicerca() 
	{
		this(-1);
	}
	
	public cybComparatorRicerca(int colonna) 
	{
		this(colonna, null);
	}
	
	public cybComparatorRicerca (int colonna, RowSorter<?> sorter) 
	{
		this.Colonna = colonna;
		this.Sorter = sorter;
	}
		
	@Override
	public int compare(String o1, String o2) 
	{
		// The direction comes from the sorter's key for this column; with no sorter, or no key for
		// the column, it stays ascending.
		javax.swing.SortOrder order = javax.swing.SortOrder.ASCENDING;
		if (this.Sorter != null)
		{
			for (RowSorter.SortKey sortKey : this.Sorter.getSortKeys())
			{			
			    if (sortKey.getColumn() == this.Colonna) 
				{
				    order = sortKey.getSortOrder();
				    break;
			    }
			}
		}
		if (o1.isEmpty() && o2.isEmpty()) return 0;
		// The sign flips in descending order because the sorter reverses the comparator's result,
		// so empty cells stay last either way.
		if (o1.isEmpty()) return 1 * (order == javax.swing.SortOrder.ASCENDING ? 1 : -1);
		if (o2.isEmpty()) return -1 * (order == javax.swing.SortOrder.ASCENDING ? 1 : -1);
		int ret;
		// Float.MIN_VALUE marks a string that failed to parse. For example, "5" against "abc"
		// gives 5 > MIN_VALUE, so the number sorts after the text.
		Float uno = Float.MIN_VALUE;
		Float due = Float.MIN_VALUE;
		try 
		{
			uno = Float.parseFloat(cybStr.evalNum(o1));
		} catch (NumberFormatException e) {}
		try 
		{
			due = Float.parseFloat(cybStr.evalNum(o2));
		} catch (NumberFormatException e) {}
		if (uno < due) ret = -1;
		else if (uno > due) ret = 1;
		else ret = 0;
		// neither value is numeric: compare as dates, dates before plain text, text as text
		if (uno == Float.MIN_VALUE && due == Float.MIN_VALUE) 
		{
			cybCal cal1 = null;
			cybCal cal2 = null;
			try 
			{
				cal1 = new cybCal(o1);
			}
			catch (Exception ex) {}
			try 
			{
				cal2 = new cybCal (o2);
			}
			catch (Exception ex) {}
			if (cal1 != null && cal2 != null) return cal1.compareTo(cal2);
			if (cal1 != null) return -1;
			if (cal2 != null) return 1;
			return o1.compareTo(o2);
		}
		else return ret;
	}

}
