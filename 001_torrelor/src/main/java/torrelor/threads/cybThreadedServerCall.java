package torrelor.threads;

import torrelor.http.cybHTTP;

import java.util.logging.Logger;

import javax.swing.event.EventListenerList;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * cybThreadedServerCall executes a cybHTTP.ServerCall in its own thread and
 * notifies its start and end to the listeners.
 */
public class cybThreadedServerCall extends Thread {

	private String url = "";
	private String params = "";
	private boolean ssl = false;
	private String encoding = "ISO-8859-15";
	private Document result = null;

	// Events implementation
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Class constructor
	 *
	 * @param url
	 *            Address of the call.
	 * @param params
	 *            Parameters of the call, already encoded.
	 * @param ssl
	 *            SSL flag for the call.
	 * @param encoding
	 *            Encoding of the response.
	 */
	public cybThreadedServerCall(String url, String params, boolean ssl, String encoding) {
		this.url = url;
		this.params = params;
		this.ssl = ssl;
		this.encoding = encoding;
	}

	/**
	 * Executes the call. Errors are not shown to the user: a failed call gives
	 * an empty document.
	 */
	@Override
	public void run() {
		fireThreadedServerCallStarted(new cybThreadedServerCallEvent(this));
		Document doc = null;
		try {
			doc = cybHTTP.ServerCall(url, params, false, false, ssl, encoding);
		} catch (Exception ex) {
			Logger.getLogger("").severe(ex.toString());
		}
		if (doc == null) {
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (ParserConfigurationException ex) {
				throw new IllegalStateException(ex);
			}
		}
		synchronized (this) {
			this.result = doc;
		}
		fireThreadedServerCallFinished(new cybThreadedServerCallEvent(this));
	}

	/**
	 * Result of the call: the response document, or an empty document if the
	 * call failed. Null only before the call has finished.
	 *
	 * @return The response document.
	 */
	public synchronized Document getResult() {
		return this.result;
	}

	/**
	 * Add an event listener to the call.
	 *
	 * @param lst
	 *            The listener that will catch the call events.
	 */
	public void addServerEventListener(cybThreadedServerCallEventListener lst) {
		listenerList.add(cybThreadedServerCallEventListener.class, lst);
	}

	private void fireThreadedServerCallStarted(cybThreadedServerCallEvent evt) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i = i + 2) {
			if (listeners[i] == cybThreadedServerCallEventListener.class) {
				((cybThreadedServerCallEventListener) listeners[i + 1]).cybThreadedServerCallStarted(evt);
			}
		}
	}

	private void fireThreadedServerCallFinished(cybThreadedServerCallEvent evt) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i = i + 2) {
			if (listeners[i] == cybThreadedServerCallEventListener.class) {
				((cybThreadedServerCallEventListener) listeners[i + 1]).cybThreadedServerCallFinished(evt);
			}
		}
	}
}
