package torrelor.disk;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Funzioni sui file locali. Gli errori vengono scritti nel log, non lanciati.
 */
public class cybFile {

    /**
     * Filtro per JFileChooser: cartelle e immagini.
     */
    public static FileFilter ImageFilter = new FileNameExtensionFilter("Immagini (jpg, jpeg, png, gif, bmp)", "jpg", "jpeg", "png", "gif", "bmp");

    /**
     * Copia il file, sovrascrivendo la destinazione.
     */
    public static void Copy(String origine, String destinazione) {
        try {
            Files.copy(Paths.get(origine), Paths.get(destinazione), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            Logger.getLogger("").severe(ex.toString());
        }
    }

    /**
     * Apre un file locale con il programma predefinito, o un indirizzo http(s) nel browser.
     */
    public static void execFile(String percorso) {
        System.setProperty("jdk.gtk.version", "3"); // la stessa GTK di JavaFX (Help)
        try {
            if (percorso.startsWith("http://") || percorso.startsWith("https://")) {
                Desktop.getDesktop().browse(new URI(percorso));
            } else {
                Desktop.getDesktop().open(new File(percorso));
            }
        } catch (Exception ex) {
            Logger.getLogger("").severe(ex.toString());
        }
    }

    /**
     * Cancella il contenuto della cartella, lasciando la cartella.
     */
    public static void cleanDirectory(File cartella) {
        File[] contenuto = cartella.listFiles();
        if (contenuto == null) {
            return;
        }
        for (File f : contenuto) {
            if (f.isDirectory()) {
                cleanDirectory(f);
            }
            if (!f.delete()) {
                Logger.getLogger("").severe("Impossibile cancellare ".concat(f.getPath()));
            }
        }
    }
}
