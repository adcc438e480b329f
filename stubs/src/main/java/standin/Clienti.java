/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.Map;
import standin.Richiesta.Errore;

/**
 * anagrafiche/clienti: the customer companies (aziende of tipo cli). riempi searches them by code
 * or name (column 0 code, 1 name; a direct look-up answers the code as {@code <id>} too); load gives
 * the company of a customer's user.
 */
final class Clienti implements Richiesta.Modulo {

    static boolean visibile(Richiesta r, Map<String, String> a) {
        return "cli".equals(a.get("tipo")) && (!r.cliente() || a == r.sessione.azienda);
    }

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        switch (r.azione) {
            case "riempi": {
                String cod = r.get("codcliente"), nome = r.get("ragsoc");
                Ricerca ric = new Ricerca().colonna("Codice", 80, "L").colonna("Ragione sociale", 250, "L").colonna("Citta'", 150, "L");
                Map<String, String> trovato = null;
                int n = 0;
                for (Map<String, String> a : r.dati.tabella("aziende")) {
                    boolean filtro = !cod.isEmpty() || !nome.isEmpty();
                    if (visibile(r, a) && (!filtro || (!cod.isEmpty() && Dati.contiene(a.get("codice"), cod))
                            || (!nome.isEmpty() && Dati.contiene(a.get("nome"), nome)))) {
                        ric.riga(a.get("codice"), a.get("nome"), a.get("citta"));
                        if (trovato == null || a.get("codice").equalsIgnoreCase(cod)) {
                            trovato = a;
                        }
                        n++;
                    }
                }
                // a direct look-up takes the exact code, or the only match
                if ("1".equals(r.get("diretto")) && trovato != null && (n == 1 || trovato.get("codice").equalsIgnoreCase(cod))) {
                    ric.diretto(trovato.get("codice"), trovato.get("nome"), trovato.get("codice"));
                }
                ric.scrivi(o);
                break;
            }
            case "load": {
                Map<String, String> a = r.dati.trova("aziende", "id", r.get("idcli"));
                if (a != null && visibile(r, a)) {
                    o.riga("clienti", a, "idcliente=codice", "nome");
                }
                break;
            }
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }
}
