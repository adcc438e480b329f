/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.Map;
import standin.Richiesta.Errore;

/**
 * anagrafiche/azienda: search of the companies by code or name (column 0 id, 1 code, 2 name); a
 * direct look-up also answers {@code <descCompl>}. tipologiaAzienda is sent by the client and not
 * used: every company is listed (a customer's user sees only its own).
 */
final class Azienda implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        if (!r.azione.equals("search")) {
            throw Richiesta.azioneSconosciuta(r);
        }
        String testo = r.get("codice");
        Ricerca ric = new Ricerca().colonna("ID", 0, "L").colonna("Codice", 80, "L").colonna("Ragione sociale", 250, "L");
        Map<String, String> trovato = null;
        int n = 0;
        for (Map<String, String> a : r.dati.tabella("aziende")) {
            if ((!r.cliente() || a == r.sessione.azienda)
                    && (Dati.contiene(a.get("codice"), testo) || Dati.contiene(a.get("nome"), testo))) {
                ric.riga(a.get("id"), a.get("codice"), a.get("nome"));
                if (trovato == null || a.get("codice").equalsIgnoreCase(testo)) {
                    trovato = a;
                }
                n++;
            }
        }
        if ("1".equals(r.get("diretto")) && trovato != null && (n == 1 || trovato.get("codice").equalsIgnoreCase(testo))) {
            ric.diretto(trovato.get("codice"), trovato.get("nome"), trovato.get("id"));
            ric.descCompl(trovato.get("nome") + " - " + Dati.v(trovato, "indirizzo") + " " + Dati.v(trovato, "citta"));
        } else {
            ric.descCompl("");
        }
        ric.scrivi(o);
    }
}
