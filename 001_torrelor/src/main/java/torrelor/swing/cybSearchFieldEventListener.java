package torrelor.swing;

/**
 * The listener interface for receiving cybSearchFieldEvent events.
 * The class that is interested in processing a cybSearchFieldEvent
 * event implements this interface, and the object created
 * with that class is registered with a component using the
 * component's <code>addSearchFieldEventListener</code> method. When
 * the cybSearchFieldEvent event occurs, that object's appropriate
 * method is invoked.
 *
 * @see cybSearchFieldEvent
 */
public interface cybSearchFieldEventListener extends java.util.EventListener {
	
	
	/**
	 * Cyb search field event search.
	 *
	 * @param evt the evt
	 */
	public abstract void cybSearchFieldEventSearch(cybSearchFieldEvent evt);
	
	
	/**
	 * Cyb search field event search.
	 * 
	 * @param evt the evt
	 * @param pressBottom se true  stato premuto il bottone
	 */
	public abstract void cybSearchFieldEventSearch(cybSearchFieldEvent evt, boolean pressBottom);	
	
	/**
	 * Cyb search field event maschera.
	 *
	 * @param evt the evt
	 */
	public abstract void cybSearchFieldEventMaschera(cybSearchFieldEvent evt);
	
	
	/**
	 * Cyb search field event on dbl click clear
	 *
	 * @param evt the evt
	 */
	public abstract void cybSearchFieldEventOnDblClickClear(cybSearchFieldEvent evt);

}
