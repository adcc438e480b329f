/*
 * Receives toolbar events. There is one callback per standard action, from new, edit and save
 * through record navigation to delete and exit, plus three that report a button being pressed,
 * added or removed. Each callback gets a cybToolBarEvent whose source is the button involved.
 */
package torrelor.swing;

import java.util.EventListener;

public interface cybToolBarEventListener extends EventListener
{

	public void cybToolBarEventNew(cybToolBarEvent e);
	public void cybToolBarEventEdit(cybToolBarEvent e);
	public void cybToolBarEventSave(cybToolBarEvent e);
	public void cybToolBarEventMail(cybToolBarEvent e);
	public void cybToolBarEventPrint(cybToolBarEvent e);
	public void cybToolBarEventSearch(cybToolBarEvent e);
	public void cybToolBarEventLaunch(cybToolBarEvent e);
	public void cybToolBarEventBegin(cybToolBarEvent e);
	public void cybToolBarEventPrev(cybToolBarEvent e);
	public void cybToolBarEventNext(cybToolBarEvent e);
	public void cybToolBarEventEnd(cybToolBarEvent e);
	public void cybToolBarEventImport(cybToolBarEvent e);
	public void cybToolBarEventUndo(cybToolBarEvent e);
	public void cybToolBarEventDelete(cybToolBarEvent e);
	public void cybToolBarEventExit(cybToolBarEvent e);
	
	public void cybToolBarEventButtonPressed(cybToolBarEvent e);
	public void cybToolBarEventButtonAdded(cybToolBarEvent e);
	public void cybToolBarEventButtonRemoved(cybToolBarEvent e);

}
