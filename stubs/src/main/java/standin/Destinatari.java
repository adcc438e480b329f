/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.Richiesta.Errore;

/**
 * anagrafiche/destinatari (AnagDestinatari, and Spedizioni's consignee search): the consignees of
 * each customer, keyed by a numeric iddest; idcli is the customer company's id.
 */
final class Destinatari extends Archivio {

    /** Request parameter -> stored column, for save. */
    private static final String[] CAMPI = {"ragsoc", "indirizzo", "cap", "citta", "prov", "regione", "nazione",
        "tel1", "fax", "piva", "email", "refnome", "intestazione", "piede"};

    Destinatari() {
        super("destinatari", "iddest");
    }

    @Override
    boolean visibile(Richiesta r, Map<String, String> d) {
        return !r.cliente() || Dati.v(d, "idcli").equals(r.sessione.azienda.get("id"));
    }

    /** The client sends the customer of the record it shows (idcliente): load, delete and search stay within it. */
    @Override
    List<Map<String, String>> righe(Richiesta r) {
        String cli = r.get("idcliente");
        List<Map<String, String>> l = super.righe(r);
        l.removeIf(d -> !cli.isEmpty() && !cli.equals(d.get("idcli")));
        return l;
    }

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        String id = r.get("iddest");
        switch (r.azione) {
            case "load": {
                Posizione p = naviga(righe(r), id, delta(r));
                o.tag("errore", p.riga == null ? "Destinatario non trovato" : "");
                if (p.riga != null) {
                    Map<String, String> d = new LinkedHashMap<>(p.riga);
                    Map<String, String> a = r.dati.trova("aziende", "id", Dati.v(d, "idcli"));
                    d.put("idcliente", Dati.v(a, "codice"));
                    d.put("idclientedesc", Dati.v(a, "nome"));
                    d.put("lock", bloccatoDa(r, id(d)));
                    o.riga("destinatario", d, "iddest", "idcliente", "idclientedesc", "idcli", "ragsoc", "indirizzo", "cap",
                            "nazione", "regione", "prov", "citta", "tel1", "fax", "piva", "email", "refnome", "intestazione", "piede", "lock");
                }
                o.tag("prev", p.prev).tag("next", p.next);
                break;
            }
            case "newid":
                o.tag("nuovoID", r.dati.nuovoId(tabella, chiave));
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
                Map<String, String> d = riga(r, id);
                if (d == null) {
                    o.tag("stato", "Destinatario non trovato").tag("prev", "");
                } else if (!r.dati.filtra("spedizioni", s -> id.equals(s.get("iddestinatario"))).isEmpty()) {
                    o.tag("stato", "USED").tag("prev", "");
                } else {
                    elimina(r, o, d);
                }
                break;
            }
            case "search":
                cerca(r, o);
                break;
            case "searchClienti": {
                Ricerca ric = new Ricerca().colonna("ID", 0, "L").colonna("Codice", 80, "L").colonna("Ragione sociale", 250, "L");
                for (Map<String, String> a : r.dati.tabella("aziende")) {
                    if (Clienti.visibile(r, a) && (Dati.contiene(a.get("codice"), r.get("cliente")) || Dati.contiene(a.get("nome"), r.get("cliente")))) {
                        ric.riga(a.get("id"), a.get("codice"), a.get("nome"));
                    }
                }
                ric.scrivi(o);
                break;
            }
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }

    private String id(Map<String, String> d) {
        return Dati.v(d, chiave);
    }

    /** The customer company a save names: the user's own, else the customer code, else idcli. */
    static Map<String, String> cliente(Richiesta r, String idcli, String codice) {
        if (r.cliente()) {
            return r.sessione.azienda;
        }
        Map<String, String> a = codice.isEmpty() ? r.dati.trova("aziende", "id", idcli) : r.dati.trova("aziende", "codice", codice);
        return a != null && "cli".equals(a.get("tipo")) ? a : null;
    }

    private void salva(Richiesta r, Risposta o, String id) {
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        Map<String, String> cli = cliente(r, r.get("idcli"), r.get("codcliente"));
        boolean italia = r.get("nazione").equals("IT");
        if (r.get("ragsoc").isEmpty()) manca(errori, testo, "1", "Ragione sociale");
        if (cli == null) manca(errori, testo, "2", "Codice cliente");
        if (r.get("indirizzo").isEmpty()) manca(errori, testo, "3", "Indirizzo");
        if (r.get("nazione").isEmpty()) manca(errori, testo, "4", "Nazione");
        if (r.get("tel1").isEmpty()) manca(errori, testo, "5", "Telefono");
        if (italia && r.get("regione").isEmpty()) manca(errori, testo, "6", "Regione");
        if (r.get("prov").isEmpty()) manca(errori, testo, "7", "Provincia");
        if (r.get("citta").isEmpty()) manca(errori, testo, "8", "Citta'");
        if (italia && !r.get("piva").isEmpty() && !r.get("piva").matches("\\d{11}")) manca(errori, testo, "10", "Partita IVA (11 cifre)");
        String stato = "";
        if (errori.length() == 0) {
            Map<String, String> d = id.isEmpty() ? null : r.dati.trova(tabella, chiave, id);
            if (d != null && "1".equals(r.get("fromnew"))) {
                stato = "USED";
            } else if (d != null && !visibile(r, d)) {
                stato = "Destinatario di un altro cliente";
            } else {
                salvaCampi(r, d, id, cli, CAMPI);
                stato = "OK";
            }
        }
        o.tag("errori", errori).tag("testo", testo).tag("stato", stato);
    }

    /**
     * Writes a consignee (a new one when d is null) from the request; campi are request parameters
     * in the order of {@link #CAMPI}. Returns its id. Also used by a shipment's save with savedest.
     */
    String salvaCampi(Richiesta r, Map<String, String> d, String id, Map<String, String> cli, String[] campi) {
        if (d == null) {
            d = new LinkedHashMap<>();
            d.put(chiave, id.isEmpty() || r.dati.trova(tabella, chiave, id) != null ? String.valueOf(r.dati.nuovoId(tabella, chiave)) : id);
            r.dati.tabella(tabella).add(d);
        }
        d.put("idcli", cli.get("id"));
        for (int i = 0; i < CAMPI.length; i++) {
            d.put(CAMPI[i], r.get(campi[i]));
        }
        sblocca(r, id(d));
        return id(d);
    }

    /** Columns 0 iddest, 1 ragsoc, 2 nazione (name), 3 citta, 4 indirizzo, 5 cap, 6 tel1, 7 regione, 8 prov, 9 fax, 10 piva, 11 refnome, 12 email. */
    private void cerca(Richiesta r, Risposta o) {
        Ricerca ric = new Ricerca().colonna("Codice", 50, "R").colonna("Ragione sociale", 200, "L").colonna("Nazione", 100, "L")
                .colonna("Citta'", 120, "L").colonna("Indirizzo", 200, "L").colonna("CAP", 50, "L").colonna("Telefono", 90, "L")
                .colonna("Regione", 0, "L").colonna("Provincia", 0, "L").colonna("Fax", 0, "L").colonna("Partita IVA", 0, "L")
                .colonna("Referente", 0, "L").colonna("E-mail", 0, "L");
        // citta is a town id from the combo; the consignee keeps the town's name
        Map<String, String> comune = r.dati.trova("comuni", "id", r.get("citta"));
        for (Map<String, String> d : righe(r)) {
            Map<String, String> a = r.dati.trova("aziende", "id", Dati.v(d, "idcli"));
            if ((r.get("iddest").isEmpty() || r.get("iddest").equals(id(d)))
                    && Dati.contiene(d.get("ragsoc"), r.get("ragsoc"))
                    && (comune == null || comune.get("nome").equalsIgnoreCase(Dati.v(d, "citta")))
                    && (r.get("nazione").isEmpty() || r.get("nazione").equals(d.get("nazione")))
                    && (r.get("codcliente").isEmpty() || r.get("codcliente").equalsIgnoreCase(Dati.v(a, "codice")))) {
                ric.riga(id(d), d.get("ragsoc"), Dati.v(r.dati.trova("nazioni", "id", Dati.v(d, "nazione")), "nome"), d.get("citta"),
                        d.get("indirizzo"), d.get("cap"), d.get("tel1"), d.get("regione"), d.get("prov"), d.get("fax"),
                        d.get("piva"), d.get("refnome"), d.get("email"));
            }
        }
        ric.scrivi(o);
    }
}
