/*
 * Parcels table whose nazione code selects the dimensional-weight divisor.
 */
package Framework.spedizioni;

import torrelor.swing.cybTable;

public class TablePacchi extends cybTable {
	private static final long serialVersionUID = 1L;
	
	public String nazione="";

}
