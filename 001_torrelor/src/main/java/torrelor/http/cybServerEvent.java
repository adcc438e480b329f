package torrelor.http;

import java.util.EventObject;

/**
 * cybServerEvent notifies the events of a cybServer queue and of its
 * cybServerItem calls.
 */
public class cybServerEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Standard constructor.
	 *
	 * @param source
	 *            The cybServer or cybServerItem object that is calling the event.
	 */
	public cybServerEvent(Object source) {
		super(source);
	}
}
