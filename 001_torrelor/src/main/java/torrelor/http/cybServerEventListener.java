package torrelor.http;

import java.util.EventListener;

/**
 * cybServerEventListener interface manages all events launched by the
 * cybServer and cybServerItem classes.
 */
public interface cybServerEventListener extends EventListener {

	/**
	 * What to do when a call is started.
	 *
	 * @param evt
	 *            Event object associated (source: the cybServerItem).
	 */
	public void cybServerEventCallStarted(cybServerEvent evt);

	/**
	 * What to do when a call has finished.
	 *
	 * @param evt
	 *            Event object associated (source: the cybServerItem).
	 */
	public void cybServerEventCallFinished(cybServerEvent evt);

	/**
	 * What to do when every call of the queue has been executed.
	 *
	 * @param evt
	 *            Event object associated.
	 */
	public void cybServerEventQueueEnded(cybServerEvent evt);

	/**
	 * What to do when a call is added to the queue.
	 *
	 * @param evt
	 *            Event object associated.
	 */
	public void cybServerEventQueueElementAdded(cybServerEvent evt);

	/**
	 * What to do when a call is removed from the queue.
	 *
	 * @param evt
	 *            Event object associated.
	 */
	public void cybServerEventQueueElementRemoved(cybServerEvent evt);
}
