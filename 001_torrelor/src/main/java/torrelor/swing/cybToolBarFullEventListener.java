/*
 * Extends the toolbar listener with a copy callback, which cybToolBarFull calls on each registered
 * listener when its copy button is pressed.
 */
package torrelor.swing;

public interface cybToolBarFullEventListener extends cybToolBarEventListener
{
	public void cybToolBarEventCopy(cybToolBarEvent evt);

}
