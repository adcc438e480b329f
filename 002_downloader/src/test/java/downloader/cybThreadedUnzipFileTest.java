package downloader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class cybThreadedUnzipFileTest {

    @Test
    void unzipOverwritesTheAppFolderAndCreatesSubfolders(@TempDir Path app) throws Exception {
        Files.writeString(app.resolve("Framework.jar"), "old");
        Path zip = app.resolve("update.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
            out.putNextEntry(new ZipEntry("Framework.jar"));
            out.write("new".getBytes());
            out.putNextEntry(new ZipEntry("lib/x.jar"));
            out.write("lib".getBytes());
        }

        cybThreadedUnzipFile unzipper = new cybThreadedUnzipFile(zip.toString(), app.toString() + "/");
        unzipper.start();
        unzipper.join();

        assertEquals("new", Files.readString(app.resolve("Framework.jar")));
        assertEquals("lib", Files.readString(app.resolve("lib/x.jar")));
        assertEquals(100, unzipper.getProgress());
    }
}
