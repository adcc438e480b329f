/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import standin.Richiesta.Errore;

/** tabelle/lingue (TabLingue): languages keyed by their code. */
final class Lingue extends Archivio {

    Lingue() {
        super("lingue", "codice");
    }

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        String codice = r.get("codice");
        switch (r.azione) {
            case "load": {
                Posizione p = naviga(righe(r), codice, delta(r));
                o.tag("errore", p.riga == null ? "Lingua non trovata" : "");
                if (p.riga != null) {
                    o.riga("lingua", p.riga, "codice", "nome");
                }
                o.tag("prev", p.prev).tag("next", p.next);
                break;
            }
            case "save": {
                StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
                if (codice.isEmpty()) {
                    manca(errori, testo, "1", "Codice");
                }
                if (r.get("nome").isEmpty()) {
                    manca(errori, testo, "2", "Nome");
                }
                Map<String, String> l = riga(r, codice);
                String stato = "OK";
                if (errori.length() == 0) {
                    if (l != null && "1".equals(r.get("fromnew"))) {
                        stato = "USED";
                    } else {
                        if (l == null) {
                            l = new LinkedHashMap<>();
                            l.put("codice", codice);
                            r.dati.tabella(tabella).add(l);
                        }
                        l.put("nome", r.get("nome"));
                        sblocca(r, codice);
                    }
                }
                o.tag("errori", errori).tag("testo", testo).tag("stato", errori.length() == 0 ? stato : "");
                break;
            }
            case "delete": {
                Map<String, String> l = riga(r, codice);
                if (l == null) {
                    o.tag("stato", "Lingua non trovata").tag("prev", "");
                } else if (!r.dati.filtra("aziende", a -> codice.equals(a.get("lingua"))).isEmpty()) {
                    o.tag("stato", "USED").tag("prev", "");
                } else {
                    elimina(r, o, l);
                }
                break;
            }
            case "search": {
                Ricerca ric = new Ricerca().colonna("Codice", 80, "L").colonna("Nome", 250, "L");
                for (Map<String, String> l : righe(r)) {
                    if (Dati.contiene(l.get("codice"), codice) && Dati.contiene(l.get("nome"), r.get("nome"))) {
                        ric.riga(l.get("codice"), l.get("nome"));
                    }
                }
                ric.scrivi(o);
                break;
            }
            case "lock":
                blocca(r, o, codice);
                break;
            case "unlock":
                sblocca(r, codice);
                break;
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }
}
