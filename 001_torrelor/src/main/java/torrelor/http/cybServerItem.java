package torrelor.http;

import torrelor.threads.cybThreadedServerCall;
import torrelor.threads.cybThreadedServerCallEvent;
import torrelor.threads.cybThreadedServerCallEventListener;

import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Document;

/**
 * cybServerItem class is a wrapper of the cybThreadedServerCall for
 * managed queued calls.
 */
public class cybServerItem
        implements cybThreadedServerCallEventListener
{
	/**
	 * Index is set by cybServer through the longer constructors. The four-argument constructor
	 * leaves it at 0.
	 */
	public int Index = 0;
	// Information identifying the call
	private String Name = ""; // Nome identificativo della chiamata
	/**
	 * The address of the call.
	 */
	public String Call = ""; // Indirizzo della chiamata
	public String Params = ""; // Parametri della chiamata
	public int Error_Code = 0; // Codice di errore se la chiamata fosse fallita
	public String Error_Message = ""; // Messaggio di errore se la chiamata
	/**
	 * Result of the call.
	 */
	public Document Result = null; // Risultato della chiamata
	/**
	 * True if the call has been executed.
	 */
	public boolean Executed = false; // Campo veritiero se chiamata eseguita

	/**
	 * Reference to the threaded call.
	 */
	public cybThreadedServerCall ServerCall = null; // chiamata effettiva Use
													// getResult and others

	// Events implementation
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * If the call is starting before it actually executes.
	 */
	private boolean Starting = false; // Archetipo d'eseguzione della chiamata,
										// per segnalare intenzioni a voler
										// partire

	private boolean ssl = false;
	private String encoding = "ISO-8859-15";

	/**
	 * Class constructor
	 *
	 * @param Name
	 *            The name given to the call.
	 * @param Call
	 *            The path of the call (included the extry point "Srv
	 * @param Params
	 *            Parameters of the call in GET mode
	 * @param ssl
	 *            SSL flag for the call. If a main cybServer class creates this
	 *            item it will override the SSL value.
	 */
	public cybServerItem(String Name,
	                     String Call,
	                     String Params,
	                     Boolean ssl)
	{
		this.Name = Name;
		this.Call = Call;
		this.Params = Params;
		// ssl is a Boolean, so passing null throws on unboxing.
		this.ssl = ssl;
	}

	/**
	 * Alternative to the constructor used by cybServer to assign an index
	 * number to the call.
	 *
	 * @param Name
	 *            The name given to the call.
	 * @param Call
	 *            The path of the call (included the extry point "Srv
	 * @param Params
	 *            Parameters of the call in GET mode
	 * @param index
	 *            Index of queue of the item.
	 * @param ssl
	 *            SSL flag for the call. If a main cybServer class creates this
	 *            item it will override the SSL value.
	 */
	public cybServerItem(String Name,
	                     String Call,
	                     String Params,
	                     int index,
	                     Boolean ssl)
	{
		// Without an explicit encoding, ISO-8859-15 is used, the same default as cybServer.
		this(Name, Call, Params, index, ssl, "ISO-8859-15");
	}

	public cybServerItem(String Name,
	                     String Call,
	                     String Params,
	                     int index,
	                     Boolean ssl,
	                     String encoding)
	{
		// Chains to the base constructor, then sets the queue index and encoding.
		this(Name, Call, Params, ssl);
		this.Index = index;
		this.encoding = encoding;
	}

	/**
	 * Recover the name of the call.
	 *
	 * @return The name of the call.
	 */
	public String getName()
	{
		return this.Name;
	}

	/**
	 * Start this object: it is useful for enqueued calls.
	 */
	public void start()
	{
		if (!inExecution())
		{
			// Starting is set before the threaded call exists. inExecution() is therefore true
			// from here until the started callback, which keeps cybServer from launching this item
			// twice or going over ConcurrentCalls.
			Starting = true;
			// A new threaded call is created on every start. This is guarded only by inExecution,
			// not by Executed; cybServer checks Executed itself.
			this.ServerCall = new cybThreadedServerCall(this.Call, this.Params, ssl, encoding);
			this.ServerCall.addServerEventListener(this);
			this.ServerCall.start();
		}
	}

	/**
	 * To know if the call is still in execution.
	 *
	 * @return Binary state of the call.
	 */
	public boolean inExecution()
	{
		if (Starting)
		{
			// Starting covers the gap between start() and the thread's started event.
			return true; // Consider this call "in execution" even without an
							// archetype of execution
		} else if (this.ServerCall instanceof cybThreadedServerCall)
		{
			// Once started, the threaded call's liveness decides.
			return this.ServerCall.isAlive();
		} else
		{
			// An item that was never started is not in execution.
			return false;
		}
	}

	/**
	 * Add an event listener to the server.
	 *
	 * @param lst
	 *            The server event listener that will catch the server events.
	 */
	public void addServerEventListener(cybServerEventListener lst)
	{
		listenerList.add(cybServerEventListener.class, lst);
	}

	/**
	 * Remove an event listener from the server.
	 *
	 * @param lst
	 *            The server event listener that will catch the server events.
	 */
	public void removeServerEventListener(cybServerEventListener lst)
	{
		listenerList.remove(cybServerEventListener.class, lst);
	}

	/**
	 * Send of a cybServerEventCallStarted event to listeners.
	 *
	 * @param evt
	 *            cybServerEvent object associated with the event.
	 * @see cybServerEventListener
	 */
	private void fireServerEventCallStarted(cybServerEvent evt)
	{

		Object[] listeners = listenerList.getListenerList();

		for (int i = 0; i < listeners.length; i = i + 2)
		{
			if (listeners[i] == cybServerEventListener.class)
			{
				((cybServerEventListener) listeners[i + 1]).cybServerEventCallStarted(evt);
			}
		}
	}

	/**
	 * Send of a cybServerEventCallFinished event to listeners.
	 *
	 * @param evt
	 *            cybServerEvent object associated with the event.
	 * @see cybServerEventListener
	 */
	private void fireServerEventCallFinished(cybServerEvent evt)
	{

		Object[] listeners = listenerList.getListenerList();

		for (int i = 0; i < listeners.length; i = i + 2)
		{
			if (listeners[i] == cybServerEventListener.class)
			{
				((cybServerEventListener) listeners[i + 1]).cybServerEventCallFinished(evt);
			}
		}
	}

	/**
	 * What to do when the threaded call has finished.
	 *
	 * @param evt
	 *            Event object associated.
	 */
	@Override
	public void cybThreadedServerCallFinished(cybThreadedServerCallEvent evt)
	{
		// Executed and Result must be set before the finish event fires. cybServer's handler
		// immediately checks isQueueAllExecuted and launches the next call.
		this.Executed = true;
		this.Result = this.ServerCall.getResult();

		Logger.getLogger("").info("ITEM ----- Call ".concat(String.valueOf(this.Index)).concat(" finished\nResult: ").concat(this.ServerCall.getResult().toString()));
		fireServerEventCallFinished(new cybServerEvent(this));
	}

	/**
	 * What to do when the threaded call is started.
	 *
	 * @param evt
	 *            Event object associated.
	 */
	@Override
	public void cybThreadedServerCallStarted(cybThreadedServerCallEvent evt)
	{
		// Starting is cleared before the event fires; from now on inExecution() follows the
		// threaded call.
		Starting = false;
		fireServerEventCallStarted(new cybServerEvent(this));
	}
}
