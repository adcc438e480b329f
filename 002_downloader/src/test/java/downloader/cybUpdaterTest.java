package downloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandIn;

/** The Downloader's job: fetch update.zip from the server (the stand-in, in-process) and unzip it into the app folder. */
class cybUpdaterTest {

    @Test
    void fetchesTheUpdateAndUnzipsItOverTheAppFolder(@TempDir Path dir) throws Exception {
        Path app = Files.createDirectories(dir.resolve("app"));
        Files.writeString(app.resolve("Framework.jar"), "old");
        zip(dir.resolve("update.zip"), "Framework.jar", "new", "lib/x.jar", "lib");
        aggiorna(dir, app);

        assertEquals("new", Files.readString(app.resolve("Framework.jar")));
        assertEquals("lib", Files.readString(app.resolve("lib/x.jar")));
    }

    /** The server has no update: the archive an earlier update left in the app folder is not unzipped again. */
    @Test
    void aFailedDownloadUnzipsNothing(@TempDir Path dir) throws Exception {
        Path app = Files.createDirectories(dir.resolve("app"));
        Files.writeString(app.resolve("Framework.jar"), "current");
        zip(app.resolve("update.zip"), "Framework.jar", "earlier");
        aggiorna(Files.createDirectories(dir.resolve("empty")), app);

        assertEquals("current", Files.readString(app.resolve("Framework.jar")));
    }

    /** Writes an archive of the given entries: name, content, name, content... */
    private static void zip(Path file, String... voci) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file.toFile()))) {
            for (int i = 0; i < voci.length; i += 2) {
                out.putNextEntry(new ZipEntry(voci[i]));
                out.write(voci[i + 1].getBytes());
            }
        }
    }

    /** Runs the updater, as Main does, against a stand-in serving the folder under updates/, until it has finished. */
    private static void aggiorna(Path updates, Path app) throws Exception {
        System.setProperty("standin.updates", updates.toString());
        StandIn server = StandIn.start(0);
        System.setProperty("javax.net.ssl.trustStore", StandIn.trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", StandIn.TRUSTSTORE_PASSWORD);

        CountDownLatch finito = new CountDownLatch(1);
        cybUpdater updater = new cybUpdater("https://localhost:" + server.getPort() + "/updates/update.zip", app.resolve("update.zip").toString(), app + "/");
        updater.addUpdaterEventListener(new cybUpdaterEventListener() {
            public void cybUpdaterEventPhaseUpdated(cybUpdaterEvent evt) {
            }

            public void cybUpdaterEventUpdateFinished(cybUpdaterEvent evt) {
                finito.countDown();
            }
        });
        updater.start();
        assertTrue(finito.await(30, TimeUnit.SECONDS));
        server.stop();
    }
}
