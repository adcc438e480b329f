/*
 * Extracts every entry of a zip archive into a destination folder on its own thread, while another
 * thread polls a percentage through the synchronized getProgress. Each entry's path is made
 * canonical and checked to lie under the destination before anything is written. Any IOException
 * is logged, and the progress stays where the failure stopped it.
 */
package torrelor.threads;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Decomprime un file zip in una cartella in un thread, con l'avanzamento da 0 a 100 (per voce).
 */
public class cybThreadedUnzipFile extends Thread
{
    private String zipPath = "";
    private String destDir = "";
    private int progress = 0;

    /**
     * @param zipPath il file zip
     * @param destDir la cartella di destinazione ("" per la cartella corrente)
     */
    public cybThreadedUnzipFile(final String zipPath, final String destDir)
    {
        super();
        this.zipPath = zipPath;
        this.destDir = destDir;
    }

    @Override
    public void run()
    {
        try (ZipFile zip = new ZipFile(this.zipPath)) {
            // An empty destDir means the current folder. The canonical form lets the startsWith
            // check compare fully resolved paths.
            File dest = new File(this.destDir.isEmpty() ? "." : this.destDir).getCanonicalFile();
            int totale = zip.size();
            int fatte = 0;
            Enumeration<? extends ZipEntry> voci = zip.entries();
            while (voci.hasMoreElements()) {
                ZipEntry voce = voci.nextElement();
                File file = new File(dest, voce.getName()).getCanonicalFile();
                // A name that resolves outside the destination, such as "../x", ends the whole
                // extraction. Entries already written stay on disk.
                if (!file.toPath().startsWith(dest.toPath())) {
                    throw new IOException("Voce fuori dalla cartella di destinazione: " + voce.getName());
                }
                if (voce.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(voce)) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                fatte++;
                // The integer percentage is taken per entry: with 3 entries it reads 33, 66, then
                // 100. totale is never zero inside the loop, and an empty archive leaves the
                // progress at 0.
                setProgress(fatte * 100 / totale);
            }
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(cybThreadedUnzipFile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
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
