package torrelor.threads;

import java.util.EventObject;

/**
 * cybThreadedServerCallEvent notifies the start and the end of a
 * cybThreadedServerCall.
 */
public class cybThreadedServerCallEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Standard constructor.
	 *
	 * @param source
	 *            The cybThreadedServerCall object that is calling the event.
	 */
	public cybThreadedServerCallEvent(Object source) {
		super(source);
	}
}
