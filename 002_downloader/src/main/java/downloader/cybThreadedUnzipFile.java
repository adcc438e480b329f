package downloader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * cybThreadedUnzipFile extracts a zip file into a folder in its own thread,
 * creating the subfolders and overwriting the files already there. The thread
 * ending means the unzip is over.
 */
public class cybThreadedUnzipFile extends Thread
{
    private String zipFile = "";
    private String destDir = "";
    private int progress = 0;

    /**
     * @param zipFile
     *            Path of the zip file.
     * @param destDir
     *            Folder to extract into ("" is the working folder).
     */
    public cybThreadedUnzipFile(final String zipFile, final String destDir)
    {
        super();
        this.zipFile = zipFile;
        this.destDir = destDir;
        this.progress = 0;
    }

    @Override
    public void run()
    {
        Path dest = Paths.get(this.destDir).toAbsolutePath().normalize();
        try (ZipFile zip = new ZipFile(this.zipFile)) {
            int total = zip.size();
            int done = 0;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                Path target = dest.resolve(entry.getName()).normalize();
                if (!target.startsWith(dest)) {
                    throw new IOException("Zip entry outside destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                done++;
                synchronized (this) {
                    this.progress = done * 100 / total;
                }
            }
        } catch (IOException ex) {
            java.util.logging.Logger.getLogger(cybThreadedUnzipFile.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    public synchronized int getProgress()
    {
        return this.progress;
    }
}
