package downloader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @Test
    void aMissingJarOfTheManifestAsksForTheFullUpdate(@TempDir Path app) throws Exception {
        Path jar = Files.createFile(app.resolve("Framework.jar"));
        File manifest = app.resolve("MANIFEST.MF").toFile();

        Files.writeString(manifest.toPath(), jar + "\n");
        assertEquals("update.zip", Main.ChooseUpdate(manifest));

        Files.writeString(manifest.toPath(), jar + "\n" + app.resolve("lib/x.jar") + "\n");
        assertEquals("update_all.zip", Main.ChooseUpdate(manifest));
    }
}
