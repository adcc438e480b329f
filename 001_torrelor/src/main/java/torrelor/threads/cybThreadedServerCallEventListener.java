package torrelor.threads;

import java.util.EventListener;

/**
 * cybThreadedServerCallEventListener interface manages the events launched by
 * the cybThreadedServerCall class.
 */
public interface cybThreadedServerCallEventListener extends EventListener {

	/**
	 * What to do when the threaded call is started.
	 *
	 * @param evt
	 *            Event object associated.
	 */
	public void cybThreadedServerCallStarted(cybThreadedServerCallEvent evt);

	/**
	 * What to do when the threaded call has finished.
	 *
	 * @param evt
	 *            Event object associated.
	 */
	public void cybThreadedServerCallFinished(cybThreadedServerCallEvent evt);
}
