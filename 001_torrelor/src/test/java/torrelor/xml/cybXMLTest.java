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

    private static Document xml(String s) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void riempiFillsTheSearchTableFromAReply() throws Exception {
        cybTable tabella = new cybTable(xml("<RPC><head><label id=\"0\" size=\"0\" align=\"L\">id</label>"
                + "<label id=\"1\" size=\"80\" align=\"R\">Codice</label></head>"
                + "<row><label>7</label><label>A1</label></row><row><label>8</label><label>B2</label></row>"
                + "<more></more></RPC>"), new JTabbedPane(), true);
        assertEquals(2, tabella.righeTrovate);
        assertEquals(2, tabella.getColumnCount());
        assertEquals("B2", tabella.getModel().getValueAt(1, 1));
        assertEquals(0, tabella.getColumnModel().getColumn(0).getMaxWidth());
    }

    @Test
    void riempiFindsNoRowsInNoResult() throws Exception {
        cybTable tabella = new cybTable(xml("<RPC><head>NORESULT</head><more></more></RPC>"), new JTabbedPane(), true, false);
        assertEquals(0, tabella.righeTrovate);
    }
}
