package torrelor.utility;

import torrelor.swing.cybTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Definisce una lista di colonne per la gestione dei dati nelle tabelle
 */
public class cybColumnList extends ArrayList<cybColumn> {

	private static final long serialVersionUID = 8746384115274862979L;
	
	public class ColumnComparator implements Comparator<cybColumn>{

		@Override
		public int compare(cybColumn o1, cybColumn o2) {
			// Orders columns by ascending index.
			return o1.index-o2.index;
		}
	}
	
	/**
	 * Only the addColumn methods clear this flag. Elements added through the inherited ArrayList
	 * methods leave it set.
	 */
	private boolean sorted = false;

	/**
	 * Aggiunge la possibilità di costruire l'oggetto velocemente
	 * @param index Posizione nella tabella
	 * @param width Larghezza della colonna
	 * @param name Nome da utilizzare
	 * @param label Nome da mostrare nell'interfaccia
	 * @param align Allineamento della colonna  	
	 */
	public void addColumn(int index, int width, String name, String label, String align){
		this.add(new cybColumn(index, width, name, label, align));
		sorted = false;
	}
	public void addColumn(int index, int width, String name, String label){
		this.add(new cybColumn(index, width, name, label));
		sorted = false;
	}
	/**
	 * The index is the current size, so adding to a list of 3 columns gives index 3.
	 */
	public void addColumn(int width, String name, String label){
		this.add(new cybColumn(this.size(), width, name, label));
		sorted = false;
	}
	
	/**
	 * Restituisce l'indice di una colonna (posizione) a partire dal suo nome
	 * @param name nome della colonna
	 * @return Index
	 */
	public int getIndex(String name){
		// The first column with that name wins. Returns -1 when none matches.
		for (cybColumn col : this){
			if (col.name.equals(name)) return col.index;
		}
		return -1;
	}
	
	/**
	 * Restituisce la Label di una colonna a partire dal suo nome
	 * @param name nome della colonna
	 * @return label
	 */
	public String getLabel(String name){
		for (cybColumn col : this){
			if (col.name.equals(name)) return col.label;
		}
		return null;
	}
	
	/**
	 * Ordina la lista in base all'indice delle colonne,
	 * in modo da rappresentare il vero ordine della lista stessa.
	 */
	public void sort(){
		// Sorting is skipped while the flag says the list is already ordered.
		if (!sorted){
			Collections.sort(this, new ColumnComparator());
			sorted = true;
		}
	}
	
	/**
	 * Restituisce la lista delle intestazioni per il modello della tabella
	 * @return
	 */
	public String[] getIntestazioni(boolean tableHead) {
		this.sort();
		// Each label lands at out[col.index], so indexes must run 0 to size-1 without gaps or
		// repeats. A gap leaves a null slot or throws on an index past the end.
		String[] out = new String[this.size()];

		for(cybColumn col : this){
			// Empty labels are kept as they are and are not passed to HeadText.
			if (tableHead && !col.label.isEmpty()) out[col.index] = cybTable.HeadText(col.label);
			else out[col.index] = col.label;
		}
		
		return out;
	} 
	public String[] getIntestazioni(){
		return getIntestazioni(true);
	}

	/**
	 * Restituisce la lista delle posizioni delle colonne
	 * @return
	 */
	public int[] getPositions() {
		this.sort();
		int[] out = new int[this.size()];

		// Each slot holds its own index, so with indexes 0..n-1 the result is 0, 1, …, n-1.
		for(cybColumn col : this) out[col.index] = col.index;
		
		return out;
	}

	/**
	 * Restituisce la lista degli allineamenti
	 * @return
	 */
	public String[] getAlignments() {
		this.sort();
		String[] out = new String[this.size()];

		for(cybColumn col : this) out[col.index] = col.align;
		
		return out;
	}
	
}
