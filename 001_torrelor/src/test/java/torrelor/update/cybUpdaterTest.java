/*
 * Drives cybUpdater as Main does: a zip holding one random 300 KiB Downloader.jar is written under
 * updates/, the updater fetches it from the test server into the app folder and unzips it there.
 * The listener's finished event completes a future, which the test thread waits on. The property
 * that selects the served folder is set just for this run, and the jar that comes out is compared
 * byte for byte with the one zipped.
 */
package torrelor.update;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Server;

/** The update branch of Main: the Downloader fetched from the stand-in and unzipped into the app folder. */
class cybUpdaterTest {

    @Test
    void fetchesTheDownloaderZipAndUnzipsTheJarIntoTheFolder(@TempDir Path dir) throws Exception {
        // the build makes the served downloader.zip after these tests: the stand-in serves this one
        byte[] jar = new byte[300 * 1024];
        // A fixed seed makes the jar the same on every run.
        new Random(20).nextBytes(jar);
        Path aggiornamenti = Files.createDirectories(dir.resolve("updates"));
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(aggiornamenti.resolve("downloader.zip")))) {
            zip.putNextEntry(new ZipEntry("Downloader.jar"));
            zip.write(jar);
        }
        Path app = Files.createDirectories(dir.resolve("app"));
        CompletableFuture<Void> finito = new CompletableFuture<>();
        // Set before the updater starts, so the request for /updates/downloader.zip is answered
        // from this folder; cleared in finally so later tests do not inherit it.
        System.setProperty("standin.updates", aggiornamenti.toString());
        try {
            // as Main builds it
            cybUpdater updater = new cybUpdater(Server.baseUrl() + "/updates/downloader.zip", app + "/downloader.zip", app + "/", false);
            updater.setShowMe(false);
            updater.addUpdaterEventListener(new cybUpdaterEventListener() {
                public void cybUpdaterEventPhaseUpdated(cybUpdaterEvent evt) { }
                public void cybUpdaterEventUpdateFinished(cybUpdaterEvent evt) { finito.complete(null); }
            });
            // The updater is started and disposed on the event thread through invokeAndWait.
            SwingUtilities.invokeAndWait(updater::start);
            // get throws TimeoutException if the finished event never arrives within 30 s, so the
            // test fails instead of hanging.
            finito.get(30, TimeUnit.SECONDS);
            SwingUtilities.invokeAndWait(updater::dispose);
        } finally {
            System.clearProperty("standin.updates");
        }
        // Equal bytes show that both the download and the unzip kept the jar whole.
        assertArrayEquals(jar, Files.readAllBytes(app.resolve("Downloader.jar")));
    }
}
