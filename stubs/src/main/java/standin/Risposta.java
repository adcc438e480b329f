/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.Map;

/**
 * One XML reply. {@link #toString()} wraps the payload in the envelope every reply carries:
 * {@code <RPC><short></short><long></long><block></block><error><code></code><message></message></error>...</RPC>},
 * with no whitespace between elements and ASCII only (anything else as a numeric character
 * reference), since the client reads some lists by child position and decodes in several charsets.
 */
final class Risposta {

    private final StringBuilder corpo = new StringBuilder();
    private int codice;
    private String messaggio = "";
    private boolean erroreInFondo;

    /** {@code <nome>valore</nome>}. */
    Risposta tag(String nome, Object valore) {
        return apri(nome).testo(valore).chiudi(nome);
    }

    /** Opens an element; attributi are name/value pairs. */
    Risposta apri(String nome, String... attributi) {
        corpo.append('<').append(nome);
        for (int i = 0; i + 1 < attributi.length; i += 2) {
            corpo.append(' ').append(attributi[i]).append("=\"").append(esc(attributi[i + 1])).append('"');
        }
        corpo.append('>');
        return this;
    }

    Risposta chiudi(String nome) {
        corpo.append("</").append(nome).append('>');
        return this;
    }

    Risposta testo(Object valore) {
        corpo.append(esc(valore == null ? "" : valore.toString()));
        return this;
    }

    /** Appends markup already escaped. */
    Risposta xml(String markup) {
        corpo.append(markup);
        return this;
    }

    /**
     * A row element whose children are the given columns of the record; a column written as
     * "tag=colonna" takes the value of another column.
     */
    Risposta riga(String nome, Map<String, String> r, String... colonne) {
        apri(nome);
        for (String c : colonne) {
            int uguale = c.indexOf('=');
            String t = uguale < 0 ? c : c.substring(0, uguale);
            tag(t, r.get(uguale < 0 ? c : c.substring(uguale + 1)));
        }
        return chiudi(nome);
    }

    /** Turns the reply into an error: the client's cybHTTP throws on a non-empty code. */
    Risposta errore(int codice, String messaggio) {
        this.codice = codice;
        this.messaggio = messaggio;
        corpo.setLength(0);
        return this;
    }

    /**
     * Puts {@code <error>} after the payload: for a payload with its own {@code <message>}, which the
     * client takes as the first {@code <message>} of the document (scripts/sessione).
     */
    Risposta erroreInFondo() {
        erroreInFondo = true;
        return this;
    }

    @Override
    public String toString() {
        String errore = "<error><code>" + (codice == 0 ? "" : codice) + "</code><message>" + esc(messaggio) + "</message></error>";
        return "<RPC><short></short><long></long><block></block>" + (erroreInFondo ? corpo + errore : errore + corpo) + "</RPC>";
    }

    /** XML escape; characters outside printable ASCII become numeric references. */
    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        s.codePoints().forEach(c -> {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default:
                    if (c > 126 || c == '\n' || c == '\r' || c == '\t') {
                        b.append("&#").append(c).append(';');
                    } else if (c >= 32) {
                        b.append((char) c);
                    }
            }
        });
        return b.toString();
    }
}
