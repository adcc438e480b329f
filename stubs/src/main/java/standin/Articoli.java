/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.Richiesta.Errore;

/** tabelle/articoli (TabArticoli): articles keyed by a numeric id, with a unique code. */
final class Articoli extends Archivio {

    Articoli() {
        super("articoli", "id");
    }

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        String id = r.get("id");
        switch (r.azione) {
            case "load": {
                List<Map<String, String>> righe = righe(r);
                // after saving a new article the client asks for id "": the newest one
                Posizione p = naviga(righe, id.isEmpty() && !righe.isEmpty() ? Dati.v(righe.get(righe.size() - 1), "id") : id, delta(r));
                if (p.riga != null) {
                    Map<String, String> a = new LinkedHashMap<>(p.riga);
                    a.put("lock", bloccatoDa(r, a.get("id")));
                    o.riga("articolo", a, "id", "codice", "descrizione", "prezzo", "costo", "peso", "tipo", "lock");
                }
                o.tag("prev", p.prev).tag("next", p.next);
                break;
            }
            case "newid":
                o.tag("nuovoID", String.format("ART%03d", r.dati.nuovoId(tabella, "id")));
                break;
            case "lock":
                blocca(r, o, id);
                break;
            case "unlock":
                sblocca(r, id);
                break;
            case "save":
                salva(r, o, id);
                break;
            case "delete": {
                Map<String, String> a = riga(r, id);
                if (a == null) {
                    o.tag("stato", "Articolo non trovato").tag("prev", "");
                } else {
                    elimina(r, o, a);
                }
                break;
            }
            case "search": {
                Ricerca ric = new Ricerca().colonna("ID", 0, "L").colonna("Codice", 100, "L").colonna("Descrizione", 250, "L")
                        .colonna("Prezzo", 80, "R").colonna("Tipo", 50, "C");
                for (Map<String, String> a : righe(r)) {
                    if (Dati.contiene(a.get("codice"), r.get("art")) && Dati.contiene(a.get("descrizione"), r.get("descrizione"))) {
                        ric.riga(a.get("id"), a.get("codice"), a.get("descrizione"), Dati.ita(Dati.num(a.get("prezzo"))), a.get("tipo"));
                    }
                }
                ric.scrivi(o);
                break;
            }
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }

    /** Saves a new article (id "") or an existing one; the code must be unique. */
    private void salva(Richiesta r, Risposta o, String id) {
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        String codice = r.get("articolo");
        Map<String, String> a = id.isEmpty() ? null : riga(r, id);
        if (!id.isEmpty() && a == null) {
            manca(errori, testo, "6", "Articolo inesistente");
        }
        if (codice.isEmpty()) {
            manca(errori, testo, "1", "Codice");
        }
        if (r.get("descrizione").isEmpty()) {
            manca(errori, testo, "2", "Descrizione");
        }
        if (!Dati.numero(r.get("prezzo"))) {
            manca(errori, testo, "3", "Prezzo");
        }
        if (!r.get("tipo").equals("P") && !r.get("tipo").equals("D")) {
            manca(errori, testo, "5", "Tipo");
        }
        if (!r.get("costo").isEmpty() && !Dati.numero(r.get("costo"))) {
            manca(errori, testo, "7", "Costo");
        }
        if (!r.get("peso").isEmpty() && !Dati.numero(r.get("peso"))) {
            manca(errori, testo, "8", "Peso");
        }
        String stato = "";
        if (errori.length() == 0) {
            Map<String, String> stesso = r.dati.trova(tabella, "codice", codice);
            if (stesso != null && stesso != a) {
                stato = "USED";
            } else {
                if (a == null) {
                    a = new LinkedHashMap<>();
                    a.put("id", String.valueOf(r.dati.nuovoId(tabella, "id")));
                    r.dati.tabella(tabella).add(a);
                }
                a.put("codice", codice);
                a.put("descrizione", r.get("descrizione"));
                a.put("prezzo", Dati.dec(Dati.num(r.get("prezzo"))));
                a.put("costo", Dati.dec(Dati.num(r.get("costo"))));
                a.put("peso", Dati.dec(Dati.num(r.get("peso"))));
                a.put("tipo", r.get("tipo"));
                sblocca(r, a.get("id"));
                stato = "OK";
            }
        }
        o.tag("errori", errori).tag("testo", testo).tag("stato", stato);
    }
}
