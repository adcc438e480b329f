/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

/**
 * A search reply, in the layout the client's table filler reads:
 * {@code <head><label id="0" size="80" align="L">Codice</label>...</head>} (or
 * {@code <head>NORESULT</head>}), {@code <row><label>v0</label>...</row>}..., {@code <more>} (non-empty
 * when cut at 500 rows), then {@code <cod>}, {@code <desc>}, {@code <id>} for a direct look-up
 * ({@code <cod>} empty means not found). Size 0 hides a column.
 */
final class Ricerca {

    static final int MASSIMO = 500;

    private final StringBuilder testa = new StringBuilder();
    private final StringBuilder righe = new StringBuilder();
    private int colonne;
    private int trovate;
    private String cod = "", desc = "", id = "", descCompl;

    Ricerca colonna(String titolo, int size, String align) {
        testa.append("<label id=\"").append(colonne++).append("\" size=\"").append(size).append("\" align=\"").append(align)
                .append("\">").append(Risposta.esc(titolo)).append("</label>");
        return this;
    }

    /** Adds a row; past 500 rows it only counts. */
    void riga(String... valori) {
        if (++trovate > MASSIMO) {
            return;
        }
        righe.append("<row>");
        for (String v : valori) {
            righe.append("<label>").append(Risposta.esc(v == null ? "" : v)).append("</label>");
        }
        righe.append("</row>");
    }

    /** The record a direct look-up (diretto=1) found. */
    void diretto(String cod, String desc, String id) {
        this.cod = cod;
        this.desc = desc;
        this.id = id;
    }

    void descCompl(String d) {
        descCompl = d;
    }

    void scrivi(Risposta o) {
        o.xml("<head>" + (trovate == 0 ? "NORESULT" : testa) + "</head>").xml(righe.toString());
        o.tag("more", trovate > MASSIMO ? "Troppi risultati" : "");
        o.tag("cod", cod).tag("desc", desc).tag("id", id);
        if (descCompl != null) {
            o.tag("descCompl", descCompl);
        }
    }
}
