/*
 * Downloads one HTTPS URL into a local file on its own thread, copying 1 KB chunks and keeping a
 * 0–100 progress value that another thread reads through getProgress(). cybUpdater starts it and
 * polls that value from a Swing timer. The value reaches 100 only when the read loop ends without
 * an exception, so a caller can tell a complete download from a failed one by checking for 100
 * after the thread has died.
 */
package downloader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class cybThreadedRetrieveFile extends Thread 
{
    private String path = "";
    private String serverUrl = "";
    private int progress = 0;

    public cybThreadedRetrieveFile(final String serverUrl, final String path)
    {
        super();
        this.path = path;
        this.serverUrl = serverUrl;
        this.progress = 0;
    }
    
    @Override
    public void run() 
    {
        InputStream in = null;
        OutputStream fileout = null;
        try {
            URL url = new URL(this.serverUrl);
            // A URL that is not HTTPS makes this cast throw a ClassCastException, which the
            // generic catch below logs.
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(false);
            in = con.getInputStream();
            // This is -1 when the server sends no length, and then progress stays 0 until the loop
            // ends.
            int fileSize = con.getContentLength();
            fileout = new FileOutputStream(this.path);
            byte[] buf = new byte[1024];
            int len;
            long prg = 0;
            this.progress = 0;
            while ((len = in.read(buf)) > 0)
            {
                // prg is a long so that prg*100 does not overflow on files past about 21 MB.
                prg += len;
                if (fileSize > 0) {
                    // For example, 51200 bytes read out of 102400 gives 50.
                    this.progress = (int) Math.floor(prg*100 / fileSize);
                }
                fileout.write(buf, 0, len);
            }
            // Set only after the stream reports its end; any exception skips it, so the value
            // stays below 100.
            this.progress = 100;
            in.close();
            fileout.close();
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(cybThreadedRetrieveFile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(cybThreadedRetrieveFile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } finally {
            try {
                // the stream is still null when the connection could not be opened
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(cybThreadedRetrieveFile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
            try {
                if (fileout != null) {
                    fileout.close();
                }
            } catch (IOException ex) {
                java.util.logging.Logger.getLogger(cybThreadedRetrieveFile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
    }
    
    public synchronized int getProgress()
    {
        return this.progress;
    }
}
