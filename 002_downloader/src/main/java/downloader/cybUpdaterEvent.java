package downloader;

import java.util.EventObject;

/**
 * cybUpdaterEvent notifies the phases of the update process of a cybUpdater.
 */
public class cybUpdaterEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Standard constructor.
     *
     * @param source
     *            The cybUpdater object that is calling the event.
     */
    public cybUpdaterEvent(cybUpdater source) {
        super(source);
    }
}
