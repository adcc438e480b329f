package torrelor.xml;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Salva e legge un JavaBean (ad esempio la configurazione) come XML di java.beans.
 */
public class cybXMLSerializer {

    /**
     * Legge l'oggetto salvato nel file.
     * @param file il percorso del file XML
     * @return l'oggetto letto
     */
    public static Object read(String file) throws IOException {
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)))) {
            return decoder.readObject();
        }
    }

    /**
     * Salva l'oggetto nel file, sovrascrivendolo.
     * @param obj il JavaBean da salvare
     * @param file il percorso del file XML
     */
    public static void write(Object obj, String file) throws IOException {
        try (XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)))) {
            encoder.writeObject(obj);
        }
    }
}
