package torrelor.update;

import java.util.EventListener;

/**
 * Ascoltatore degli eventi di cybUpdater.
 */
public interface cybUpdaterEventListener extends EventListener {

	/**
	 * Il download e' finito ed e' iniziata la decompressione.
	 * @param evt
	 */
	public void cybUpdaterEventPhaseUpdated(cybUpdaterEvent evt);

	/**
	 * L'aggiornamento e' finito.
	 * @param evt
	 */
	public void cybUpdaterEventUpdateFinished(cybUpdaterEvent evt);
}
