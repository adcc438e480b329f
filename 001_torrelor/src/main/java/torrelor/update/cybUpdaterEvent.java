package torrelor.update;

import java.util.EventObject;

/**
 * Evento lanciato da cybUpdater al cambio di fase e alla fine dell'aggiornamento.
 */
public class cybUpdaterEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * @param source il cybUpdater che lancia l'evento
	 */
	public cybUpdaterEvent(Object source) {
		super(source);
	}
}
