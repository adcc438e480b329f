package torrelor.threads;

import torrelor.swing.cybFrame;

import java.lang.reflect.Method;
import java.util.logging.Logger;

/**
 * Thread che esegue un metodo di navigazione del frame, metodo(id, delta), fuori dal thread
 * chiamante. Il metodo puo' essere privato e avere delta String o int.
 */
public class cybThread extends Thread {

	private static int contatore = 0;

	private final cybFrame frame;
	private final String method;
	private final String id;
	private final String delta;
	private final int myNumber;

	/**
	 * @param frame il frame su cui eseguire il metodo
	 * @param method il nome del metodo
	 * @param id primo argomento del metodo
	 * @param delta secondo argomento del metodo
	 * @param autostart se avviare subito il thread
	 */
	public cybThread(cybFrame frame, String method, String id, String delta, boolean autostart) {
		this.frame = frame;
		this.method = method;
		this.id = id;
		this.delta = delta;
		synchronized (cybThread.class) {
			this.myNumber = ++contatore;
		}
		if (autostart) {
			start();
		}
	}

	/**
	 * Numero progressivo del thread.
	 */
	public int getMyNumber() {
		return myNumber;
	}

	@Override
	public void run() {
		try {
			for (Class<?> c = frame.getClass(); c != null; c = c.getSuperclass()) {
				for (Method m : c.getDeclaredMethods()) {
					if (!m.getName().equals(method) || m.getParameterCount() != 2 || m.getParameterTypes()[0] != String.class) {
						continue;
					}
					m.setAccessible(true);
					if (m.getParameterTypes()[1] == String.class) {
						m.invoke(frame, id, delta);
						return;
					}
					if (m.getParameterTypes()[1] == int.class) {
						m.invoke(frame, id, Integer.parseInt(delta));
						return;
					}
				}
			}
			Logger.getLogger("").severe("Metodo ".concat(method).concat(" non trovato"));
		} catch (Exception ex) {
			Logger.getLogger("").severe(ex.toString());
		}
	}
}
