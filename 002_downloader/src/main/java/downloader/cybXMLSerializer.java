package downloader;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * cybXMLSerializer reads and writes a bean as java.beans XML (XMLDecoder/XMLEncoder).
 */
public class cybXMLSerializer {

    /**
     * Reads the object saved in a file.
     *
     * @param filename
     *            Path of the XML file.
     * @return The object read.
     */
    public static Object read(String filename) throws IOException {
        XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(filename)));
        try {
            return decoder.readObject();
        } finally {
            decoder.close();
        }
    }

    /**
     * Writes an object to a file, replacing it.
     *
     * @param o
     *            The object to save.
     * @param filename
     *            Path of the XML file.
     */
    public static void write(Object o, String filename) throws IOException {
        XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(filename)));
        try {
            encoder.writeObject(o);
        } finally {
            encoder.close();
        }
    }
}
