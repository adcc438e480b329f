package torrelor.utility;

/**
 * Rappresenta una singola colonna della tabella
 */
public class cybColumn {
    /**
     * Fields are package-private and are read directly by cybColumnList.
     */
    int index;
    int width;
    String name;
    String label;
    String align;

    /**
     * Costruttore base
     * @param index Posizione nella tabella
     * @param width Larghezza nella tabella
     * @param name Nome della colonna
     * @param label Label della colonna
     * @param align Allineamento della colonna
     */
    public cybColumn(int index, int width, String name, String label, String align){
        this.index = index;
        this.width = width;
        this.name = name;
        this.label = label;
        this.align = align;
    }
    
    /**
     * Alignment defaults to "L".
     */
    public cybColumn(int index, int width, String name, String label){
        this(index, width, name, label, "L");
    }
    
    /**
     * Restituisce il nome come label (quindi Formula -> Formula)
     * @param index
     * @param width
     * @param name
     */
    public cybColumn(int index, int width, String name){
        // The name also serves as the label, with "L" alignment.
        this(index, width, name, name, "L");
    }

}
