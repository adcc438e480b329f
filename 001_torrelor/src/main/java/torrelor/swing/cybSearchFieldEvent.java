package torrelor.swing;

/**
 * The Class cybSearchFieldEvent.  Evento di ricerca in un cybSearchField
 * 
 */
public class cybSearchFieldEvent extends java.util.EventObject {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * index stays 0 except for the group button, which passes 1. The single-search button uses the
	 * one-argument constructor, so isFromButton is false there too. Button origin travels only in
	 * pressBottom.
	 */
	private boolean fromButton; private int index = 0;
	
	
	/** Instantiates a new cyb search field event.
	 * @param source the source
	 */
	public cybSearchFieldEvent(cybSearchField source) { 
		this(source, false);
	}
	
	
	/** Instantiates a new cyb search field event.
	 * @param source the source
	 */
	public cybSearchFieldEvent(cybSearchField source, boolean fromButton) { 
		super(source);
		this.fromButton = fromButton;
	}	
	
	
	/** Instantiates a new cyb search field event.
	 * @param source the source
	 * @param index indica che ha premuto il tasto 
	 */
	public cybSearchFieldEvent(cybSearchField source, boolean fromButton, int index) { 
		super(source);
		this.fromButton = fromButton;
		this.index = index;
	}	
	
	/** Indica che l'evento e' stato lanciato premendo il bottone della form
	 * @return true se ha premuto il bottone
	 */
	public boolean isFromButton() {
		return fromButton;
	}
	
	
	public int getIndex() {
		return index;
	}
	
}
