/*
 * Writes a lanmeRix Config to XML with cybXMLSerializer, reads it back, and checks both a value
 * set here and a default.
 */
package torrelor.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import lanmeRix.Config;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class cybXMLSerializerTest {

    @Test
    void configRoundTrips(@TempDir Path dir) throws Exception {
        Config conf = new Config();
        conf.setServer_Host("localhost");
        conf.setServer_Port(8443);
        String file = dir.resolve("config.xml").toString();
        cybXMLSerializer.write(conf, file);
        Config letta = (Config) cybXMLSerializer.read(file);
        // Host and port survive the round trip; the base URL built from them uses https and ends
        // with a slash.
        assertEquals("https://localhost:8443/", letta.getServer_BaseUrl());
        // The databases are never set here, so "Spedizioni" comes from Config itself and is kept
        // through write and read.
        assertEquals("Spedizioni", letta.getDatabases()[0]);
    }
}
