package torrelor.http;

import java.util.EventListener;

/**
 * cybUploaderEventListener interface manages all events launched by the
 * cybUploader class.
 */
public interface cybUploaderEventListener extends EventListener {

    /**
     * What to do when the file is processed.
     *
     * @param evt
     *            Event object associated.
     * @param progress
     *            File progression (from 1 to 100).
     */
    public void cybUploaderEventProgress(cybUploaderEvent evt, int progress);

    /**
     * What to do when the cybUploader has finished the upload process.
     *
     * @param evt
     *            Event object associated.
     * @param success
     *            success status of the upload process.
     * @param stopped
     *            True if the upload was stopped.
     */
    public void cybUploaderEventUploadEnded(cybUploaderEvent evt,
            boolean success, boolean stopped);
}
