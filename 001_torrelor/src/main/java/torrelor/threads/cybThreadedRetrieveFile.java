package torrelor.threads;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Scarica un file in un thread, con l'avanzamento da 0 a 100.
 */
public class cybThreadedRetrieveFile extends Thread 
{
    private String path = "";
    private String serverUrl = "";
    private int progress = 0;

    /**
     * @param serverUrl indirizzo del file
     * @param path percorso locale in cui salvarlo
     * @param ssl scaricamento cifrato; e' lo schema dell'indirizzo (http o https) a deciderlo
     */
    public cybThreadedRetrieveFile(final String serverUrl, final String path, final boolean ssl)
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
        try {
            URL url = new URL(this.serverUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(false);
            in = con.getInputStream();
            int fileSize = con.getContentLength();
            try (OutputStream fileout = new FileOutputStream(this.path)) {
                byte[] buf = new byte[1024];
                int len;
                long prg = 0;
                setProgress(0);
                while ((len = in.read(buf)) > 0)
                {
                    prg += len;
                    // without a Content-Length the progress stays at 0 until the end
                    if (fileSize > 0) {
                        setProgress((int) Math.floor(prg*100 / fileSize));
                    }
                    fileout.write(buf, 0, len);
                }
            }
            setProgress(100);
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
        }
    }
    
    private synchronized void setProgress(int progress)
    {
        this.progress = progress;
    }

    public synchronized int getProgress()
    {
        return this.progress;
    }
}
