/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.List;
import java.util.Map;

/**
 * What the record modules share: the rows a session may see, ordered by key; navigation by delta
 * (-999 first, -1 previous, 0 that record, 1 next, 999 last), which also works from an id that no
 * longer exists or from the placeholder "0"; and record locks.
 */
abstract class Archivio implements Richiesta.Modulo {

    final String tabella;
    final String chiave;

    Archivio(String tabella, String chiave) {
        this.tabella = tabella;
        this.chiave = chiave;
    }

    /** Whether the session may see the row (a customer's user: only its own company's). */
    boolean visibile(Richiesta r, Map<String, String> riga) {
        return true;
    }

    List<Map<String, String>> righe(Richiesta r) {
        List<Map<String, String>> l = r.dati.filtra(tabella, x -> visibile(r, x));
        l.sort(Dati.per(chiave));
        return l;
    }

    /** The visible row with this key, or null. */
    Map<String, String> riga(Richiesta r, String id) {
        for (Map<String, String> x : righe(r)) {
            if (Dati.v(x, chiave).equals(id)) {
                return x;
            }
        }
        return null;
    }

    /** Where a load lands: the record (null when none) and the keys before and after it ("" when none). */
    static final class Posizione {
        Map<String, String> riga;
        String prev = "";
        String next = "";
    }

    Posizione naviga(List<Map<String, String>> righe, String id, int delta) {
        Posizione p = new Posizione();
        int prima = -1; // last row whose key is below id
        int dopo = righe.size(); // first row whose key is above id
        int uguale = -1;
        for (int i = 0; i < righe.size(); i++) {
            int c = Dati.confronta(Dati.v(righe.get(i), chiave), id);
            if (c < 0) {
                prima = i;
            } else if (c == 0) {
                uguale = i;
            } else if (dopo == righe.size()) {
                dopo = i;
            }
        }
        int i;
        if (delta <= -999) {
            i = 0;
        } else if (delta >= 999) {
            i = righe.size() - 1;
        } else if (delta < 0) {
            i = prima;
        } else if (delta > 0) {
            i = dopo;
        } else {
            i = uguale;
        }
        if (i >= 0 && i < righe.size()) {
            p.riga = righe.get(i);
            prima = i - 1;
            dopo = i + 1;
        }
        p.prev = prima >= 0 ? Dati.v(righe.get(prima), chiave) : "";
        p.next = dopo < righe.size() ? Dati.v(righe.get(dopo), chiave) : "";
        return p;
    }

    static int delta(Richiesta r) {
        try {
            return Integer.parseInt(r.get("delta"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String blocco(String id) {
        return tabella + ":" + id;
    }

    /** {@code <lock>}: INUSE when another session holds the record, otherwise the lock is granted. */
    void blocca(Richiesta r, Risposta o, String id) {
        o.tag("lock", r.sessioni.blocca(blocco(id), r.sessione) ? "" : "INUSE");
    }

    /** Who else holds the record's lock ("" when nobody), for the load reply. */
    String bloccatoDa(Richiesta r, String id) {
        return r.sessioni.bloccatoDa(blocco(id), r.sessione);
    }

    void sblocca(Richiesta r, String id) {
        r.sessioni.sblocca(blocco(id), r.sessione);
    }

    /** Adds a missing field to the save reply: {@code <errori>} takes IDs, {@code <testo>} messages (no commas). */
    static void manca(StringBuilder errori, StringBuilder testo, String id, String messaggio) {
        errori.append(errori.length() == 0 ? "" : ",").append(id);
        testo.append(testo.length() == 0 ? "" : ",").append(messaggio);
    }

    /** Removes a record and answers {@code <stato>OK</stato>} and {@code <prev>}. */
    void elimina(Richiesta r, Risposta o, Map<String, String> riga) {
        String id = Dati.v(riga, chiave);
        Posizione p = naviga(righe(r), id, 0);
        r.dati.tabella(tabella).removeIf(x -> x == riga);
        sblocca(r, id);
        o.tag("stato", "OK").tag("prev", p.prev);
    }
}
