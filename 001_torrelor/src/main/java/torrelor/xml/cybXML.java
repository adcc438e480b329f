package torrelor.xml;

import torrelor.swing.cybTable;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Funzioni di lettura dei documenti XML del server.
 */
public class cybXML {

    /**
     * Testo del primo elemento con il nome dato, "" se manca.
     */
    public static String getTextContent(Document doc, String tag) {
        return testo(doc.getElementsByTagName(tag));
    }

    /**
     * Testo del primo elemento discendente con il nome dato, "" se manca.
     */
    public static String getTextContent(Element elm, String tag) {
        return testo(elm.getElementsByTagName(tag));
    }

    /**
     * Testo del primo nodo discendente con il nome dato, "" se manca.
     */
    public static String getTextContent(Node node, String tag) {
        if (node instanceof Element) {
            return getTextContent((Element) node, tag);
        }
        if (node instanceof Document) {
            return getTextContent((Document) node, tag);
        }
        return "";
    }

    private static String testo(NodeList lista) {
        if (lista.getLength() == 0) {
            return "";
        }
        return lista.item(0).getTextContent();
    }

    /**
     * Valore dell'attributo del nodo, "" se manca.
     */
    public static String ReadAttribute(Node node, String attributo) {
        NamedNodeMap attributi = node.getAttributes();
        if (attributi == null || attributi.getNamedItem(attributo) == null) {
            return "";
        }
        return attributi.getNamedItem(attributo).getNodeValue();
    }

    /**
     * Stampa il documento su console, indentato.
     * @param livello livello di indentazione iniziale
     */
    public static void Output(Document doc, int livello) {
        Output(doc.getDocumentElement(), livello);
    }

    /**
     * Stampa l'elemento e i suoi figli su console, indentati di due spazi per livello.
     * @param livello livello di indentazione iniziale
     */
    public static void Output(Element elm, int livello) {
        String rientro = " ".repeat(livello * 2);
        String attributi = "";
        for (int i = 0; i < elm.getAttributes().getLength(); i++) {
            Node a = elm.getAttributes().item(i);
            attributi = attributi.concat(" ").concat(a.getNodeName()).concat("=\"").concat(a.getNodeValue()).concat("\"");
        }
        List<Element> figli = figli(elm);
        if (figli.isEmpty()) {
            System.out.println(rientro + "<" + elm.getNodeName() + attributi + ">" + elm.getTextContent() + "</" + elm.getNodeName() + ">");
        } else {
            System.out.println(rientro + "<" + elm.getNodeName() + attributi + ">");
            for (Element figlio : figli) {
                Output(figlio, livello + 1);
            }
            System.out.println(rientro + "</" + elm.getNodeName() + ">");
        }
    }

    private static List<Element> figli(Node nodo) {
        List<Element> figli = new ArrayList<>();
        for (int i = 0; i < nodo.getChildNodes().getLength(); i++) {
            if (nodo.getChildNodes().item(i) instanceof Element) {
                figli.add((Element) nodo.getChildNodes().item(i));
            }
        }
        return figli;
    }

    /**
     * Riempie la tabella con la risposta di una ricerca: le colonne da &lt;head&gt; (etichette
     * &lt;label id size align&gt;, size 0 per le colonne nascoste; NORESULT se non c'e' nulla),
     * le righe da &lt;row&gt;, una &lt;label&gt; per colonna.
     * @return il numero di righe trovate
     */
    public static int riempi(Document xml, cybTable tabella) {
        return riempi(new Document[] {xml}, tabella, null);
    }

    /**
     * Come riempi(Document, cybTable), con setMinVal passato a cybTable.ImpostaModel.
     */
    public static int riempi(Document xml, cybTable tabella, boolean setMinVal) {
        return riempi(new Document[] {xml}, tabella, setMinVal);
    }

    /**
     * Come riempi(Document, cybTable), da piu' risposte di ricerca in testo XML: le colonne sono
     * quelle della prima, le righe di tutte in ordine.
     */
    public static int riempi(String[] xml, cybTable tabella) {
        Document[] docs = new Document[xml.length];
        for (int i = 0; i < xml.length; i++) {
            try {
                docs[i] = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml[i].getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                Logger.getLogger("").severe(e.toString());
                return 0;
            }
        }
        return riempi(docs, tabella, null);
    }

    private static int riempi(Document[] docs, cybTable tabella, Boolean setMinVal) {
        if (docs.length == 0 || docs[0].getElementsByTagName("head").getLength() == 0) {
            return 0;
        }
        List<Element> head = figli(docs[0].getElementsByTagName("head").item(0));
        int colonne = head.size();
        if (colonne == 0) {
            return 0;
        }
        String[] titoli = new String[colonne];
        int[] dimensioni = new int[colonne];
        String[] align = new String[colonne];
        int[] indici = new int[colonne];
        for (int i = 0; i < colonne; i++) {
            String id = ReadAttribute(head.get(i), "id");
            int indice = id.isEmpty() ? i : Integer.parseInt(id);
            String size = ReadAttribute(head.get(i), "size");
            indici[i] = i;
            titoli[indice] = cybTable.HeadText(head.get(i).getTextContent());
            dimensioni[indice] = size.isEmpty() ? 100 : Integer.parseInt(size);
            align[indice] = ReadAttribute(head.get(i), "align").isEmpty() ? "L" : ReadAttribute(head.get(i), "align");
        }

        List<Object[]> righe = new ArrayList<>();
        for (Document doc : docs) {
            NodeList rows = doc.getElementsByTagName("row");
            for (int r = 0; r < rows.getLength(); r++) {
                Object[] riga = new Object[colonne];
                Arrays.fill(riga, "");
                List<Element> celle = figli(rows.item(r));
                for (int c = 0; c < celle.size() && c < colonne; c++) {
                    riga[c] = celle.get(c).getTextContent();
                }
                righe.add(riga);
            }
        }

        Class[] tipi = new Class[colonne];
        Arrays.fill(tipi, Object.class);
        boolean[] canEdits = new boolean[colonne];
        Object[][] obj = righe.toArray(new Object[0][]);
        if (setMinVal == null) {
            tabella.ImpostaModel(obj, titoli, tipi, canEdits, dimensioni, true);
        } else {
            tabella.ImpostaModel(obj, titoli, tipi, canEdits, dimensioni, true, setMinVal);
        }
        tabella.ImpostaAlign(indici, align);
        // Le colonne hanno subito la larghezza di <head>: Ricerca somma le loro larghezze.
        for (int i = 0; i < colonne; i++) {
            tabella.getColumnModel().getColumn(i).setWidth(dimensioni[i]);
        }
        return righe.size();
    }
}
