/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.Map;
import standin.Richiesta.Errore;
import standin.Richiesta.Modulo;

/**
 * The look-up tables that fill the client's combos: one handler per module, each answering
 * repeated row elements whose children the client matches by name.
 */
final class Elenchi {

    private Elenchi() {
    }

    static void registra(Map<String, Modulo> moduli) {
        moduli.put("tabelle/nazioni", (r, o) -> {
            if (r.azione.equals("cassegno")) {
                // whether cash on delivery is allowed towards the nation, and the carrier to preselect
                Map<String, String> n = r.dati.trova("nazioni", "id", r.get("nazione"));
                o.tag("cassegno", "1".equals(Dati.v(n, "cassegno")) ? "1" : "0").tag("idSped", Dati.v(n, "spedizioniere"));
            } else {
                riempi(r, o, "fill", "nazioni", "nazione", null, "", "id", "nome");
            }
        });
        moduli.put("tabelle/regioni", (r, o) -> riempi(r, o, "fill", "regioni", "regione", null, "", "id", "nome"));
        moduli.put("tabelle/province", (r, o) -> riempi(r, o, "fill", "province", "provincia", "regione", r.get("idregione"), "id", "nome"));
        moduli.put("tabelle/comuni", (r, o) -> riempi(r, o, "fill", "comuni", "comune", "provincia", r.get("idprovincia"), "id", "nome"));
        moduli.put("tabelle/valuta", (r, o) -> riempi(r, o, "fill", "valute", "valuta", null, "", "id", "nome"));
        moduli.put("tabelle/navette", (r, o) -> riempi(r, o, "fill", "navette", "navetta", null, "", "codice", "descrizione"));
        moduli.put("tabelle/tipoincasso", (r, o) -> riempi(r, o, "fill", "tipiincasso", "tipo", "spedizioniere", r.get("spedizioniere"), "codice", "descrizione"));
        moduli.put("spedizioni/prodotti", (r, o) -> riempi(r, o, "fill", "prodotti", "prodotto", null, "", "id", "descrizione"));
        moduli.put("spedizioni/aspbeni", (r, o) -> riempi(r, o, "fill", "aspetti", "aspetto", null, "", "id", "descrizione"));
        moduli.put("spedizioni/imballaggi", (r, o) -> riempi(r, o, "fillSped", "imballaggi", "imballaggio", "spedizioniere", r.get("spedizioniere"), "id", "descrizione"));
        moduli.put("tabelle/contratti", (r, o) -> {
            if (r.azione.equals("fillSpedizioniere")) {
                riempi(r, o, "fillSpedizioniere", "spedizionieri", "spedizioniere", null, "", "id", "nome");
            } else if (r.azione.equals("fillSped")) {
                riempi(r, o, "fillSped", "contratti", "contratto", "spedizioniere", r.get("spedizioniere"), "codice", "numero");
            } else {
                riempi(r, o, "fill", "contratti", "contratto", null, "", "codice", "numero");
            }
        });
        moduli.put("spedizioni/servizi", (r, o) -> {
            if (r.azione.equals("fillServ")) {
                // the services of the contract's carrier
                Map<String, String> c = r.dati.trova("contratti", "codice", r.get("contratto"));
                riempi(r, o, "fillServ", "servizi", "servizio", "spedizioniere", Dati.v(c, "spedizioniere"), "id", "descrizione");
            } else {
                riempi(r, o, "fillSped", "servizi", "servizio", "spedizioniere", r.get("spedizioniere"), "id", "descrizione");
            }
        });
    }

    /**
     * Writes the rows of the table as {@code <tag>} elements with the given columns; with a filter
     * column, only the rows whose column equals the value (none when the value is empty).
     */
    private static void riempi(Richiesta r, Risposta o, String azione, String tabella, String tag,
            String colonna, String valore, String... colonne) throws Errore {
        if (!r.azione.equals(azione)) {
            throw Richiesta.azioneSconosciuta(r);
        }
        for (Map<String, String> riga : r.dati.tabella(tabella)) {
            if (colonna == null || valore.equals(riga.get(colonna))) {
                o.riga(tag, riga, colonne);
            }
        }
    }
}
