/*
 * Checks that a cybTable built from a server reply whose head is NORESULT finds no rows.
 */
package torrelor.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JTabbedPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import torrelor.swing.cybTable;

class cybXMLTest {

    /**
     * Parses the literal as UTF-8 bytes into a DOM Document, the form cybTable takes.
     */
    private static Document xml(String s) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void riempiFindsNoRowsInNoResult() throws Exception {
        // The reply has no rows, only NORESULT in head and an empty more; righeTrovate must stay 0
        // rather than count a row.
        cybTable tabella = new cybTable(xml("<RPC><head>NORESULT</head><more></more></RPC>"), new JTabbedPane(), true, false);
        assertEquals(0, tabella.righeTrovate);
    }
}
