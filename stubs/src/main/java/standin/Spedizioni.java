/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.Richiesta.Errore;

/**
 * spedizioni/spedizioni (the Spedizioni screen): shipments keyed by a 12-digit code, with their
 * packages (table pacchi) and tracking history (table eventi). States: I entered, C confirmed,
 * S sent; a non-empty fattura means invoiced. The print and list actions are in StampeSpedizioni.
 */
final class Spedizioni extends Archivio {

    /** Save parameter -> stored column (the column is also the load reply's tag). */
    private static final String[][] CAMPI = {
        {"idcliente", "idcliente"}, {"contratto", "contratto"}, {"idSped", "idSped"}, {"iddestinatario", "iddestinatario"},
        {"destragsoc", "destragsoc"}, {"destindirizzo", "destindirizzo"}, {"destnazione", "destnazione"},
        {"destregione", "destregione"}, {"destprov", "destprovincia"}, {"destcitta", "destcitta"}, {"destpiva", "destpiva"},
        {"destcap", "destcap"}, {"desttel", "desttel"}, {"destfax", "destfax"}, {"destrefnome", "destreferente"},
        {"destemail", "destmail"}, {"destcontratto", "destcontratto"}, {"dataspedizione", "datasped"},
        {"servizio", "servizio"}, {"imballaggio", "imballaggio"}, {"valuta", "valuta"}, {"valoredichiarato", "dichiarato"},
        {"valoredoganale", "doganale"}, {"rifspedizione", "riferimenti"}, {"notereparto", "note"},
        {"fattdogana", "fattdogana"}, {"tipocontenuto", "contenuto"}, {"prodotto", "prodotto"}, {"aspbeni", "aspetto"},
        {"numpacchi", "pacchi"}, {"pesototale", "pesotot"}, {"restDoc", "restDoc"}, {"tipoIncasso", "tipoIncasso"},
        {"incasso", "incasso"}, {"extraMis", "extraMis"}, {"extraPeso", "extraPeso"}, {"extraMis_text", "extraMis_text"},
        {"extraPeso_text", "extraPeso_text"}, {"ritirocliente", "ritirocli"}, {"flagritiro", "flagritiro"},
        {"dataritiro", "dataritiro"}, {"oraritiro", "oraritiro"}, {"testolibero", "testolibero"}};
    private static final List<String> NUMERI = List.of("dichiarato", "doganale", "pesotot", "incasso", "extraMis_text", "extraPeso_text");
    /** Tags of {@code <spedizione>} in the load reply. */
    private static final String[] CARICA = {"codice", "AWB", "idcliente", "ragsoccli", "ritirocli", "flagritiro", "dataritiro",
        "oraritiro", "testolibero", "visPrez", "visPrez_imponibile", "idSped", "contratto", "destragsoc", "destindirizzo",
        "destnazione", "cassegno", "destregione", "destprovincia", "destcitta", "destcap", "destpiva", "desttel", "destfax",
        "destreferente", "destmail", "iddestinatario", "datasped", "servizio", "imballaggio", "valuta", "dichiarato",
        "doganale", "riferimenti", "note", "pacchi", "pesotot", "fattdogana", "contenuto", "prodotto", "aspetto",
        "tipoIncasso", "destcontratto", "incasso", "restDoc", "extraMis", "extraMis_text", "extraPeso", "extraPeso_text",
        "track", "stato", "locked", "fattura"};
    /** Consignee fields of a save, in the order of Destinatari's columns, for savedest=true. */
    private static final String[] DESTINATARIO = {"destragsoc", "destindirizzo", "destcap", "destcitta", "destprov",
        "destregione", "destnazione", "desttel", "destfax", "destpiva", "destemail", "destrefnome", "", ""};

    private final Destinatari destinatari = new Destinatari();

    Spedizioni() {
        super("spedizioni", "codice");
    }

    @Override
    boolean visibile(Richiesta r, Map<String, String> s) {
        return !r.cliente() || Dati.v(s, "idcliente").equals(r.sessione.codAzienda());
    }

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        String cod = r.get("codsped");
        switch (r.azione) {
            case "fillSpese":
                o.tag("spesa", Dati.ita(Dati.num(Dati.v(r.dati.trova("supplementi", "codice", "RESTDOC"), "importo"))));
                break;
            case "fillTrack":
                for (Map<String, String> t : r.dati.tabella("statitrack")) {
                    o.riga("track", t, "stato=codice", "descrizione");
                }
                break;
            case "preferiti":
                preferiti(r, o);
                break;
            case "load":
                carica(r, o, cod);
                break;
            case "lock":
                blocca(r, o, cod);
                break;
            case "unlock":
                sblocca(r, cod);
                break;
            case "save":
                salva(r, o, cod);
                break;
            case "delete":
            case "deletespecial":
                cancella(r, o, cod);
                break;
            case "search":
                cerca(r, o);
                break;
            case "loadPrezzo": {
                Map<String, String> cli = r.dati.trova("aziende", "codice", r.cliente() ? r.sessione.codAzienda() : r.get("idcliente"));
                Map<String, String> s = new LinkedHashMap<>();
                for (String[] c : CAMPI) {
                    s.put(c[1], r.get(c[0]));
                }
                prezzo(r, o, s, cli);
                break;
            }
            case "track":
                traccia(r, o, riga(r, r.get("codspedizione")));
                break;
            case "lista": case "listaVist": case "print_sped": case "print_profo": case "print_eti": case "stop":
                StampeSpedizioni.esegui(r, o);
                break;
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }

    /**
     * The defaults for a new shipment of the customer with the carrier: the customer's profile
     * for that carrier, else the carrier's first contract, service and packaging. Before a
     * customer is chosen (New sends an empty codcliente) the pickup and price tabs follow the
     * user's own company.
     */
    private void preferiti(Richiesta r, Risposta o) {
        String sped = r.get("idSped");
        Map<String, String> cli = r.cliente() || r.get("codcliente").isEmpty() ? r.sessione.azienda
                : r.dati.trova("aziende", "codice", r.get("codcliente"));
        Map<String, String> p = null;
        for (Map<String, String> x : r.dati.tabella("profili")) {
            if (x.get("cliente").equals(Dati.v(cli, "codice")) && (sped.isEmpty() || sped.equals(x.get("spedizioniere")))) {
                p = x;
                break;
            }
        }
        if (p == null) {
            p = new LinkedHashMap<>();
            p.put("contratto", Dati.v(r.dati.trova("contratti", "spedizioniere", sped), "codice"));
            p.put("servizio", Dati.v(r.dati.trova("servizi", "spedizioniere", sped), "id"));
            p.put("imballaggio", Dati.v(r.dati.trova("imballaggi", "spedizioniere", sped), "id"));
            p.put("valuta", "EUR");
        }
        o.apri("profilo").tag("contratto", Dati.v(p, "contratto")).tag("servizio", Dati.v(p, "servizio"))
                .tag("aspetto", Dati.v(p, "aspetto")).tag("imballaggio", Dati.v(p, "imballaggio")).tag("valuta", Dati.v(p, "valuta"))
                .tag("ritiromerce", Dati.v(cli, "ritiro")).tag("visPrez", Dati.v(cli, "visprez"))
                .tag("flagritiro", Dati.v(p, "flagritiro")).tag("dataritiro", "").tag("oraritiro", Dati.v(p, "oraritiro"))
                .tag("testolibero", Dati.v(p, "testolibero")).chiudi("profilo");
    }

    private void carica(Richiesta r, Risposta o, String cod) {
        Posizione p = naviga(righe(r), cod, delta(r));
        o.tag("errore", p.riga == null ? "Spedizione non trovata" : "");
        if (p.riga != null) {
            Map<String, String> s = new LinkedHashMap<>(p.riga);
            Map<String, String> cli = r.dati.trova("aziende", "codice", Dati.v(s, "idcliente"));
            s.put("ragsoccli", Dati.v(cli, "nome"));
            s.put("visPrez", Dati.v(cli, "visprez"));
            s.put("cassegno", "1".equals(Dati.v(r.dati.trova("nazioni", "id", Dati.v(s, "destnazione")), "cassegno")) ? "1" : "0");
            List<Map<String, String>> eventi = eventi(r, s.get("codice"));
            s.put("track", eventi.isEmpty() ? "" : descrizioneStato(r, eventi.get(0)));
            s.put("locked", bloccatoDa(r, s.get("codice")));
            List<String[]> righe = new ArrayList<>();
            s.put("visPrez_imponibile", listino(r, s, righe).isEmpty() ? Dati.ita(totale(righe)) : "");
            o.apri("spedizione");
            for (String t : CARICA) {
                o.tag(t, Dati.v(s, t));
            }
            o.chiudi("spedizione");
            o.apri("colli");
            for (Map<String, String> c : r.dati.tabella("pacchi")) {
                if (c.get("spedizione").equals(s.get("codice"))) {
                    o.riga("pacco", c, "num", "peso", "L", "W", "H", "DP");
                }
            }
            o.chiudi("colli");
            scriviRighe(o, righe);
        }
        o.tag("prev", p.prev).tag("next", p.next);
    }

    /** The shipment's tracking events, newest first. */
    static List<Map<String, String>> eventi(Richiesta r, String cod) {
        List<Map<String, String>> l = r.dati.filtra("eventi", e -> cod.equals(e.get("spedizione")));
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        l.sort((a, b) -> {
            try {
                return f.parse(b.get("data")).compareTo(f.parse(a.get("data")));
            } catch (ParseException e) {
                return 0;
            }
        });
        return l;
    }

    private static String descrizioneStato(Richiesta r, Map<String, String> evento) {
        return Dati.v(r.dati.trova("statitrack", "codice", evento.get("stato")), "descrizione");
    }

    /**
     * The price rows of a shipment from the price list: the carriage for the service and the
     * weight, then cash on delivery and the extra charges. Returns an error text, "" when priced.
     */
    static String listino(Richiesta r, Map<String, String> s, List<String[]> righe) {
        double peso = Dati.num(s.get("pesotot"));
        Map<String, String> tariffa = null;
        for (Map<String, String> t : r.dati.tabella("listino")) {
            if (t.get("spedizioniere").equals(Dati.v(s, "idSped")) && t.get("servizio").equals(Dati.v(s, "servizio"))
                    && Dati.num(t.get("peso")) >= peso && (tariffa == null || Dati.num(t.get("peso")) < Dati.num(tariffa.get("peso")))) {
                tariffa = t;
            }
        }
        if (peso <= 0 || tariffa == null) {
            return "Tariffa non disponibile per servizio e peso";
        }
        Map<String, String> serv = r.dati.trova("servizi", "id", s.get("servizio"));
        righe.add(new String[]{"Nolo " + Dati.v(serv, "descrizione") + " fino a " + tariffa.get("peso") + " kg", tariffa.get("prezzo")});
        if (Dati.num(s.get("incasso")) > 0) {
            Map<String, String> c = r.dati.trova("supplementi", "codice", "CASSEGNO");
            righe.add(new String[]{c.get("descrizione"), c.get("importo")});
        }
        if ("1".equals(s.get("restDoc"))) {
            Map<String, String> c = r.dati.trova("supplementi", "codice", "RESTDOC");
            righe.add(new String[]{c.get("descrizione"), c.get("importo")});
        }
        if ("1".equals(s.get("extraMis"))) {
            righe.add(new String[]{"Supplemento extra misure", Dati.dec(Dati.num(s.get("extraMis_text")))});
        }
        if ("1".equals(s.get("extraPeso"))) {
            righe.add(new String[]{"Supplemento extra peso", Dati.dec(Dati.num(s.get("extraPeso_text")))});
        }
        return "";
    }

    /** {@code <righe>} with one {@code <idN>} per price row, placed by posizioneDoc. */
    private static void scriviRighe(Risposta o, List<String[]> righe) {
        o.apri("righe");
        for (int i = 0; i < righe.size(); i++) {
            o.apri("id" + (i + 1)).tag("posizioneDoc", i).tag("descPrez", righe.get(i)[0])
                    .tag("impPrez", Dati.ita(Dati.num(righe.get(i)[1]))).tag("idRigaPrez", i + 1).chiudi("id" + (i + 1));
        }
        o.chiudi("righe");
    }

    private void prezzo(Richiesta r, Risposta o, Map<String, String> s, Map<String, String> cli) {
        List<String[]> righe = new ArrayList<>();
        String errore = listino(r, s, righe);
        o.tag("errore", errore).apri("spedizione").tag("visPrez", Dati.v(cli, "visprez"))
                .tag("visPrez_imponibile", Dati.ita(totale(righe))).chiudi("spedizione");
        scriviRighe(o, righe);
    }

    static double totale(List<String[]> righe) {
        return righe.stream().mapToDouble(x -> Dati.num(x[1])).sum();
    }

    private void salva(Richiesta r, Risposta o, String cod) {
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        Map<String, String> cli = Destinatari.cliente(r, "", r.get("idcliente"));
        String sped = r.get("idSped");
        Map<String, String> contratto = r.dati.trova("contratti", "codice", r.get("contratto"));
        Map<String, String> nazione = r.dati.trova("nazioni", "id", r.get("destnazione"));
        if (cli == null) manca(errori, testo, "1", "Cliente");
        if (r.dati.trova("spedizionieri", "id", sped) == null) manca(errori, testo, "2", "Spedizioniere");
        if (contratto == null || !contratto.get("spedizioniere").equals(sped)) manca(errori, testo, "3", "Contratto");
        if (r.get("destragsoc").isEmpty()) manca(errori, testo, "4", "Destinatario");
        if (r.get("destindirizzo").isEmpty()) manca(errori, testo, "5", "Indirizzo");
        if (nazione == null) manca(errori, testo, "6", "Nazione");
        if (r.get("destnazione").equals("IT") && r.get("destregione").isEmpty()) manca(errori, testo, "7", "Regione");
        if (r.get("destprov").isEmpty()) manca(errori, testo, "8", "Provincia");
        if (r.get("destcitta").isEmpty()) manca(errori, testo, "9", "Citta'");
        if (r.get("destcap").isEmpty()) manca(errori, testo, "10", "CAP");
        if (r.get("desttel").isEmpty()) manca(errori, testo, "12", "Telefono");
        if (Lavori.data(r.get("dataspedizione")) == null) manca(errori, testo, "13", "Data spedizione");
        if (r.get("servizio").isEmpty()) manca(errori, testo, "14", "Servizio");
        if (r.get("valuta").isEmpty()) manca(errori, testo, "15", "Valuta");
        if (r.get("imballaggio").isEmpty()) manca(errori, testo, "16", "Imballaggio");
        if (r.get("tipocontenuto").isEmpty()) manca(errori, testo, "17", "Contenuto");
        if (r.get("fattdogana").isEmpty()) manca(errori, testo, "18", "Oneri doganali");
        if (Dati.num(r.get("numpacchi")) < 1 || !r.get("numpacchi").matches("\\d+")) {
            manca(errori, testo, "19", "Numero pacchi");
        }
        double incasso = Dati.num(r.get("incasso"));
        if (incasso > 0 && r.get("tipoIncasso").isEmpty()) manca(errori, testo, "20", "Tipo incasso");
        if (incasso > 0 && (!sped.equals("UPS") || nazione == null || !"1".equals(nazione.get("cassegno")))) {
            manca(errori, testo, "21", "Contrassegno non ammesso per spedizioniere e nazione");
        } else if (incasso <= 0 && !r.get("tipoIncasso").isEmpty()) {
            manca(errori, testo, "21", "Importo contrassegno");
        }
        if (nazione != null && !"1".equals(nazione.get("ue")) && r.get("tipocontenuto").equals("P") && Dati.num(r.get("valoredoganale")) <= 0) {
            manca(errori, testo, "22", "Valore doganale");
        }
        if (Dati.num(r.get("pesototale")) <= 0) manca(errori, testo, "23", "Peso totale");
        if (r.get("tipocontenuto").equals("P") && r.get("prodotto").isEmpty()) manca(errori, testo, "25", "Prodotto");
        if (r.get("ritirocliente").equals("1") && r.get("flagritiro").equals("1")
                && (r.get("oraritiro").isEmpty() || r.get("oraritiro").equals("00:00"))) {
            manca(errori, testo, "100,101", "Ora ritiro");
        }
        Map<String, String> s = cod.isEmpty() ? null : riga(r, cod);
        String stato = "";
        if (errori.length() == 0) {
            if (!cod.isEmpty() && s == null) {
                stato = "Spedizione non trovata";
            } else if (s != null && !"I".equals(s.get("stato"))) {
                stato = "Spedizione confermata: non modificabile";
            } else {
                if (s == null) {
                    s = new LinkedHashMap<>();
                    s.put("codice", String.format("%012d", r.dati.nuovoId(tabella, "codice")));
                    s.put("AWB", "");
                    s.put("stato", "I");
                    s.put("fattura", "");
                    r.dati.tabella(tabella).add(s);
                }
                for (String[] c : CAMPI) {
                    s.put(c[1], NUMERI.contains(c[1]) ? Dati.dec(Dati.num(r.get(c[0]))) : r.get(c[0]));
                }
                s.put("idcliente", cli.get("codice"));
                if ("true".equals(r.get("savedest"))) {
                    s.put("iddestinatario", destinatari.salvaCampi(r, null, "", cli, DESTINATARIO));
                }
                String codice = s.get("codice");
                r.dati.tabella("pacchi").removeIf(c -> codice.equals(c.get("spedizione")));
                for (int i = 1; r.parametri.containsKey("pacchi[" + i + "][num]"); i++) {
                    Map<String, String> c = new LinkedHashMap<>();
                    c.put("spedizione", codice);
                    c.put("num", r.get("pacchi[" + i + "][num]"));
                    for (String m : new String[]{"peso", "L", "W", "H", "DP"}) {
                        c.put(m, Dati.dec(Dati.num(r.get("pacchi[" + i + "][" + m + "]"))));
                    }
                    r.dati.tabella("pacchi").add(c);
                }
                sblocca(r, codice);
                stato = "OK";
            }
        }
        o.tag("errori", errori).tag("testo", testo).tag("stato", stato);
    }

    /**
     * An entered shipment (I) is removed; a confirmed one (C) goes back to entered, its booking
     * with the carrier cancelled; a sent or invoiced one stays, with the reason in stato.
     */
    private void cancella(Richiesta r, Risposta o, String cod) {
        Map<String, String> s = riga(r, cod);
        if (s == null) {
            o.tag("stato", "Spedizione non trovata").tag("prev", "");
        } else if (!Dati.v(s, "fattura").isEmpty() || "S".equals(s.get("stato"))) {
            o.tag("stato", "Spedizione gia' spedita o fatturata").tag("prev", "");
        } else if ("C".equals(s.get("stato"))) {
            s.put("stato", "I");
            s.put("AWB", "");
            r.dati.tabella("eventi").removeIf(e -> cod.equals(e.get("spedizione")));
            sblocca(r, cod);
            o.tag("stato", "OK").tag("prev", naviga(righe(r), cod, 0).prev);
        } else {
            r.dati.tabella("pacchi").removeIf(c -> cod.equals(c.get("spedizione")));
            elimina(r, o, s);
        }
    }

    /** Columns: 0 code, 1 date, 2 customer, 3 consignee, 4 AWB, 5 state. */
    private void cerca(Richiesta r, Risposta o) {
        Ricerca ric = new Ricerca().colonna("Codice", 100, "L").colonna("Data", 80, "C").colonna("Cliente", 200, "L")
                .colonna("Destinatario", 200, "L").colonna("AWB", 130, "L").colonna("Stato", 50, "C");
        for (Map<String, String> s : righe(r)) {
            String cliente = Dati.v(r.dati.trova("aziende", "codice", Dati.v(s, "idcliente")), "nome");
            if (Dati.contiene(s.get("codice"), r.get("spedizione")) && Dati.contiene(cliente, r.get("cliente"))
                    && (r.get("data").isEmpty() || r.get("data").equals(s.get("datasped")))
                    && Dati.contiene(s.get("AWB"), r.get("track")) && Dati.contiene(s.get("destragsoc"), r.get("dest"))) {
                ric.riga(s.get("codice"), s.get("datasped"), cliente, s.get("destragsoc"), s.get("AWB"), s.get("stato"));
            }
        }
        ric.scrivi(o);
    }

    /** The tracking reply from the shipment's stored history; all tags always present. */
    private void traccia(Richiesta r, Risposta o, Map<String, String> s) {
        o.tag("exception_error", s == null ? "Spedizione non trovata" : "");
        List<Map<String, String>> eventi = s == null ? new ArrayList<>() : eventi(r, s.get("codice"));
        Map<String, String> ultimo = eventi.isEmpty() ? new LinkedHashMap<>() : eventi.get(0);
        o.apri("spedizione").tag("numero", Dati.v(s, "codice")).tag("data", Dati.v(s, "datasped")).tag("AWB", Dati.v(s, "AWB"))
                .tag("destinatario", Dati.v(s, "destragsoc"))
                .tag("indirizzo", (Dati.v(s, "destindirizzo") + " " + Dati.v(s, "destcap") + " " + Dati.v(s, "destcitta")).trim())
                .chiudi("spedizione");
        o.apri("ultimo").tag("stato_attuale", eventi.isEmpty() ? "" : descrizioneStato(r, ultimo))
                .tag("incaricoLoc", Dati.v(ultimo, "luogo"))
                .tag("incaricoName", Dati.v(r.dati.trova("spedizionieri", "id", Dati.v(s, "idSped")), "nome"))
                .tag("data_ora", Dati.v(ultimo, "data")).tag("luogo", Dati.v(ultimo, "luogo"))
                .tag("messaggio_servizio", "").chiudi("ultimo");
        o.apri("storico");
        for (Map<String, String> e : eventi) {
            o.apri("evento").tag("data", e.get("data")).tag("stato", descrizioneStato(r, e)).tag("luogo", e.get("luogo")).chiudi("evento");
        }
        o.chiudi("storico");
    }
}
