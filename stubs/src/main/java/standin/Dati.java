/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The data in memory: named tables of rows, each row a map column -> value. Seeded at start from
 * standin/data.xml ({@code <tabella nome="..."><riga col="..."/>...</tabella>}); what the client
 * saves changes these rows and is read back from them. Callers hold the lock of this object.
 */
final class Dati {

    private final Map<String, List<Map<String, String>>> tabelle = new LinkedHashMap<>();

    static Dati carica() throws Exception {
        Dati d = new Dati();
        try (InputStream in = Dati.class.getResourceAsStream("/standin/data.xml")) {
            NodeList tab = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("tabella");
            for (int i = 0; i < tab.getLength(); i++) {
                Element t = (Element) tab.item(i);
                List<Map<String, String>> righe = d.tabella(t.getAttribute("nome"));
                NodeList rr = t.getElementsByTagName("riga");
                for (int j = 0; j < rr.getLength(); j++) {
                    NamedNodeMap a = rr.item(j).getAttributes();
                    Map<String, String> r = new LinkedHashMap<>();
                    for (int k = 0; k < a.getLength(); k++) {
                        r.put(a.item(k).getNodeName(), a.item(k).getNodeValue());
                    }
                    righe.add(r);
                }
            }
        }
        return d;
    }

    /** The live rows of a table (created empty when unknown). */
    List<Map<String, String>> tabella(String nome) {
        return tabelle.computeIfAbsent(nome, n -> new ArrayList<>());
    }

    /** The first row whose column equals the value, or null. */
    Map<String, String> trova(String tabella, String colonna, String valore) {
        for (Map<String, String> r : tabella(tabella)) {
            if (valore.equals(r.get(colonna))) {
                return r;
            }
        }
        return null;
    }

    /** The rows that pass the test. */
    List<Map<String, String>> filtra(String tabella, Predicate<Map<String, String>> test) {
        return tabella(tabella).stream().filter(test).collect(Collectors.toList());
    }

    /** One more than the highest numeric value of the column. */
    long nuovoId(String tabella, String colonna) {
        long max = 0;
        for (Map<String, String> r : tabella(tabella)) {
            try {
                max = Math.max(max, Long.parseLong(r.getOrDefault(colonna, "0")));
            } catch (NumberFormatException e) {
                // codes that are not numbers do not count
            }
        }
        return max + 1;
    }

    /** Value of a column, "" when missing. */
    static String v(Map<String, String> r, String colonna) {
        String s = r == null ? null : r.get(colonna);
        return s == null ? "" : s;
    }

    /** Compares keys as numbers when both are numbers, otherwise as text. */
    static int confronta(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    static Comparator<Map<String, String>> per(String colonna) {
        return (x, y) -> confronta(v(x, colonna), v(y, colonna));
    }

    /** Search match: an empty filter passes; otherwise a case-insensitive "contains". */
    static boolean contiene(String valore, String filtro) {
        // the client's search fields double single quotes (O'Neil -> O''Neil)
        filtro = filtro.replace("''", "'").toLowerCase(Locale.ROOT);
        return filtro.isEmpty() || (valore != null && valore.toLowerCase(Locale.ROOT).contains(filtro));
    }

    /** A number sent by the client ("1234.56", or with a comma); 0 when empty or not a number. */
    static double num(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** True when the text is a number (an empty text is not). */
    static boolean numero(String s) {
        try {
            Double.parseDouble(s.trim().replace(',', '.'));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Stored form of a number: a point and two decimals. */
    static String dec(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** A number as the client shows it as is: Italian, "1.234,50". */
    static String ita(double d) {
        return String.format(Locale.ITALY, "%,.2f", d);
    }
}
