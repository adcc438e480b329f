package torrelor.http;

import java.util.EventObject;

/**
 * cybUploaderEvent is a class to notify events during the upload process (for
 * GUI progress bars, for example).
 */
public class cybUploaderEvent extends EventObject {

	/**
	 * EventObject is Serializable, so a fixed version id is declared.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Standard constructor.
	 *
	 * @param source
	 *            The cybUploader object that is calling the event.
	 */
    public cybUploaderEvent(cybUploader source) {
        super(source);
    }
}
