package downloader;

import java.util.EventListener;

/**
 * cybUpdaterEventListener interface manages all events launched by the
 * cybUpdater class.
 */
public interface cybUpdaterEventListener extends EventListener {

    /**
     * What to do when the download is over and the unzip of the file begins.
     *
     * @param evt
     *            Event object associated.
     */
    public void cybUpdaterEventPhaseUpdated(cybUpdaterEvent evt);

    /**
     * What to do when the cybUpdater has finished the update process.
     *
     * @param evt
     *            Event object associated.
     */
    public void cybUpdaterEventUpdateFinished(cybUpdaterEvent evt);
}
