/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import standin.Richiesta.Errore;

/**
 * The print and list actions of spedizioni/spedizioni, from the stored shipments (table
 * spedizioni, their packages pacchi and tracking events eventi):
 * <ul>
 * <li>lista (Filtro, FiltroConfermate) and listaVist (FiltroSpedVistate): a job, polled through
 * scripts/sessione; the reply is {@code <content>OK</content><file>}name under temp/, or
 * {@code <content>} empty with {@code <errori>} and {@code <testo>};</li>
 * <li>print_sped, print_profo, print_eti: the file is written before the reply, since the client
 * fetches temp/sped_code.pdf, prof_code.pdf, and label_code[0:12]NN.pdf per package (contract
 * TEST) or label_code.zpl right after it;</li>
 * <li>stop: ends the session's job.</li>
 * </ul>
 */
final class StampeSpedizioni {

    /** The customs value above which a shipment is listed by listaVist (the screen shows it fixed). */
    static final double VALORE_VISTO = 20;
    /** Time of a tracking event. */

    private StampeSpedizioni() {
    }

    static void esegui(Richiesta r, Risposta o) throws Errore {
        switch (r.azione) {
            case "lista":
                lista(r, o);
                break;
            case "listaVist":
                vistate(r, o);
                break;
            case "print_sped":
                stampa(r, o, "sped_", StampeSpedizioni::spedizione);
                break;
            case "print_profo":
                stampa(r, o, "prof_", StampeSpedizioni::proforma);
                break;
            case "print_eti":
                etichette(r, o);
                break;
            case "stop":
                Lavori.ferma(r.sessione);
                break;
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }

    /** The shipments the session may see (a customer's user: its own company's) that pass the test. */
    static List<Map<String, String>> spedizioni(Richiesta r, Predicate<Map<String, String>> test) {
        return r.dati.filtra("spedizioni", s -> (!r.cliente() || Dati.v(s, "idcliente").equals(r.sessione.codAzienda())) && test.test(s));
    }

    /** The customer's code asked for: the session's own company for a customer's user; "" for all. */
    private static String cliente(Richiesta r) {
        return r.cliente() ? r.sessione.codAzienda() : r.get("codcliente");
    }

    /**
     * Shipments of a customer between two dates: the entered (I) ones, or with confermate=true the
     * others, by state of their tracking (track) and contract.
     */
    private static void lista(Richiesta r, Risposta o) {
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        String inizio = r.get("inizio"), fine = r.get("fine"), cli = cliente(r), track = r.get("track"), contratto = r.get("contratto");
        boolean confermate = "true".equals(r.get("confermate"));
        Lavori.controllaDate(inizio, fine, true, "10", "11", errori, testo);
        Map<String, String> cliente = cli.isEmpty() ? null : r.dati.trova("aziende", "codice", cli);
        if (!cli.isEmpty() && cliente == null) {
            Archivio.manca(errori, testo, "12,13", "Un cliente esistente");
        }
        if (errori.length() > 0) {
            o.tag("content", "").tag("errori", errori).tag("testo", testo);
            return;
        }
        LocalDate da = Lavori.data(inizio), a = Lavori.data(fine);
        List<Map<String, String>> l = spedizioni(r, s -> (cli.isEmpty() || cli.equals(s.get("idcliente")))
                && confermate != "I".equals(s.get("stato")) && Lavori.tra(Dati.v(s, "datasped"), da, a)
                && (track.isEmpty() || track.equals(statoTrack(r, s)))
                && (contratto.isEmpty() || contratto.equals(s.get("contratto"))));
        Pdf p = Pdf.orizzontale().titolo(confermate ? "Spedizioni confermate" : "Spedizioni inserite")
                .riga("Cliente: " + (cliente == null ? "Tutti" : cliente.get("codice") + " - " + cliente.get("nome")))
                .riga("Dal " + inizio + " al " + fine
                        + (track.isEmpty() ? "" : " - Stato: " + Dati.v(r.dati.trova("statitrack", "codice", track), "descrizione"))
                        + (contratto.isEmpty() ? "" : " - Contratto: " + contratto));
        elenco(r, p, l, false);
        String nome = Lavori.nome(r.sessione, confermate ? "confermate" : "inserite", "pdf");
        Lavori.avvia(r.sessione, "Elaborazione lista spedizioni", nome, p::salva);
        o.tag("content", "OK").tag("file", nome);
    }

    /**
     * Shipments with a customs value above {@link #VALORE_VISTO}: of a customer, between two dates
     * (both may be empty: all dates), by tipo (T all, C towards the EU, E outside it) and nation.
     */
    private static void vistate(Richiesta r, Risposta o) {
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        String inizio = r.get("inizio"), fine = r.get("fine"), cli = cliente(r), tipo = r.get("tipo"), nazione = r.get("nazione");
        Lavori.controllaDate(inizio, fine, false, "", "", errori, testo);
        Map<String, String> cliente = cli.isEmpty() ? null : r.dati.trova("aziende", "codice", cli);
        if (!cli.isEmpty() && cliente == null) {
            Archivio.manca(errori, testo, "", "Un cliente esistente");
        }
        if (testo.length() > 0) {
            o.tag("content", "").tag("errori", errori).tag("testo", testo);
            return;
        }
        LocalDate da = Lavori.data(inizio), a = Lavori.data(fine);
        List<Map<String, String>> l = spedizioni(r, s -> {
            Map<String, String> n = r.dati.trova("nazioni", "id", Dati.v(s, "destnazione"));
            boolean ue = "1".equals(Dati.v(n, "ue"));
            return (cli.isEmpty() || cli.equals(s.get("idcliente"))) && Dati.num(s.get("doganale")) > VALORE_VISTO
                    && (inizio.isEmpty() && fine.isEmpty() || Lavori.tra(Dati.v(s, "datasped"), da, a))
                    && (nazione.isEmpty() || nazione.equals(s.get("destnazione")))
                    && (!tipo.equals("C") || ue) && (!tipo.equals("E") || !ue);
        });
        Pdf p = Pdf.orizzontale().titolo("Spedizioni vistate")
                .riga("Cliente: " + (cliente == null ? "Tutti" : cliente.get("codice") + " - " + cliente.get("nome")))
                .riga((inizio.isEmpty() && fine.isEmpty() ? "Tutte le date" : "Dal " + inizio + " al " + fine)
                        + " - Tipologia: " + (tipo.equals("C") ? "CEE" : tipo.equals("E") ? "Extra CEE" : "Tutte")
                        + " - Nazione: " + (nazione.isEmpty() ? "Tutte" : r.get("nazioneDesc"))
                        + " - Valore doganale > " + Dati.ita(VALORE_VISTO) + " EUR");
        elenco(r, p, l, true);
        String nome = Lavori.nome(r.sessione, "vistate", "pdf");
        Lavori.avvia(r.sessione, "Elaborazione lista spedizioni vistate", nome, p::salva);
        o.tag("content", "OK").tag("file", nome);
    }

    /** The table of a list, by date and code, and its totals. */
    private static void elenco(Richiesta r, Pdf p, List<Map<String, String>> l, boolean doganale) {
        l.sort((x, y) -> Lavori.perData(x, y, "datasped", "codice"));
        List<String[]> righe = new ArrayList<>();
        double colli = 0, peso = 0, valore = 0;
        for (Map<String, String> s : l) {
            String cliente = Dati.v(r.dati.trova("aziende", "codice", Dati.v(s, "idcliente")), "nome");
            String track = statoTrack(r, s);
            String ultima = doganale ? Dati.ita(Dati.num(s.get("doganale"))) + " " + Dati.v(s, "valuta")
                    : track.isEmpty() ? statoSpedizione(s) : Dati.v(r.dati.trova("statitrack", "codice", track), "descrizione");
            righe.add(new String[]{s.get("codice"), s.get("datasped"), cliente, s.get("destragsoc"), s.get("destcitta"),
                s.get("destnazione"), Dati.v(r.dati.trova("servizi", "id", Dati.v(s, "servizio")), "descrizione"),
                s.get("pacchi"), Dati.ita(Dati.num(s.get("pesotot"))), s.get("AWB"), ultima});
            colli += Dati.num(s.get("pacchi"));
            peso += Dati.num(s.get("pesotot"));
            valore += Dati.num(s.get("doganale"));
        }
        p.tabella(new String[]{"Codice", "Data", "Cliente", "Destinatario", "Citta'", "Naz.", "Servizio", "Colli", "Peso kg",
            "AWB", doganale ? "Val. doganale" : "Stato"},
                new float[]{68, 52, 110, 125, 80, 28, 70, 28, 40, 95, 74}, righe);
        p.riga("Spedizioni: " + l.size() + " - Colli: " + (long) colli + " - Peso: " + Dati.ita(peso) + " kg"
                + (doganale ? " - Valore doganale: " + Dati.ita(valore) : ""));
    }

    /** The code of the shipment's latest tracking event, "" when it has none. */
    private static String statoTrack(Richiesta r, Map<String, String> s) {
        List<Map<String, String>> eventi = Spedizioni.eventi(r, Dati.v(s, "codice"));
        return eventi.isEmpty() ? "" : eventi.get(0).get("stato");
    }

    private static String statoSpedizione(Map<String, String> s) {
        switch (Dati.v(s, "stato")) {
            case "I": return "Inserita";
            case "C": return "Confermata";
            case "S": return "Spedita";
            default: return Dati.v(s, "stato");
        }
    }

    /** A document of one shipment. */
    private interface Documento {
        Pdf fai(Richiesta r, Map<String, String> s);
    }

    /** print_sped, print_profo: temp/prefisso+code.pdf, written before the reply. */
    private static void stampa(Richiesta r, Risposta o, String prefisso, Documento d) {
        Map<String, String> s = spedizione(r, r.get("cod"));
        if (s == null) {
            o.tag("stato", "Spedizione non trovata");
            return;
        }
        Lavori.scrivi(prefisso + s.get("codice") + ".pdf", d.fai(r, s)::salva);
        o.tag("stato", "OK");
    }

    private static Map<String, String> spedizione(Richiesta r, String cod) {
        List<Map<String, String>> l = spedizioni(r, s -> cod.equals(s.get("codice")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static String descrizione(Richiesta r, String tabella, String id, String colonna) {
        return Dati.v(r.dati.trova(tabella, "id", id), colonna);
    }

    /** The sender: the customer company. */
    private static String mittente(Richiesta r, Map<String, String> s) {
        Map<String, String> c = r.dati.trova("aziende", "codice", Dati.v(s, "idcliente"));
        return Dati.v(c, "codice") + " - " + Dati.v(c, "nome") + ", " + Dati.v(c, "indirizzo") + " " + Dati.v(c, "citta");
    }

    private static String indirizzo(Richiesta r, Map<String, String> s) {
        return s.get("destindirizzo") + ", " + s.get("destcap") + " " + s.get("destcitta") + " (" + s.get("destprovincia") + ") "
                + descrizione(r, "nazioni", s.get("destnazione"), "nome");
    }

    private static List<Map<String, String>> colli(Richiesta r, Map<String, String> s) {
        return r.dati.filtra("pacchi", c -> s.get("codice").equals(c.get("spedizione")))
                .stream().sorted(Dati.per("num")).collect(Collectors.toList());
    }

    /** The shipment sheet: sender, consignee, service, values and packages. */
    private static Pdf spedizione(Richiesta r, Map<String, String> s) {
        Map<String, String> imballo = null;
        for (Map<String, String> i : r.dati.tabella("imballaggi")) {
            if (i.get("id").equals(s.get("imballaggio")) && i.get("spedizioniere").equals(s.get("idSped"))) {
                imballo = i;
            }
        }
        Pdf p = Pdf.verticale().titolo("Spedizione " + s.get("codice"))
                .riga("Data: " + s.get("datasped") + "   AWB: " + s.get("AWB") + "   Stato: " + statoSpedizione(s))
                .riga("Mittente: " + mittente(r, s))
                .riga("Destinatario: " + s.get("destragsoc"))
                .riga("Indirizzo: " + indirizzo(r, s))
                .riga("Telefono: " + s.get("desttel") + "   Referente: " + s.get("destreferente") + "   E-mail: " + s.get("destmail"))
                .riga("Spedizioniere: " + s.get("idSped") + "   Contratto: " + s.get("contratto") + "   Servizio: "
                        + descrizione(r, "servizi", s.get("servizio"), "descrizione") + "   Imballaggio: " + Dati.v(imballo, "descrizione"))
                .riga("Contenuto: " + ("D".equals(s.get("contenuto")) ? "Documenti" : "Merce") + "   Prodotto: "
                        + descrizione(r, "prodotti", s.get("prodotto"), "descrizione") + "   Aspetto: "
                        + descrizione(r, "aspetti", s.get("aspetto"), "descrizione"))
                .riga("Valore dichiarato: " + Dati.ita(Dati.num(s.get("dichiarato"))) + " " + s.get("valuta")
                        + "   Valore doganale: " + Dati.ita(Dati.num(s.get("doganale"))) + " " + s.get("valuta")
                        + (Dati.num(s.get("incasso")) > 0 ? "   Contrassegno: " + Dati.ita(Dati.num(s.get("incasso"))) + " " + s.get("tipoIncasso") : ""))
                .riga("Riferimenti: " + s.get("riferimenti") + "   Note: " + s.get("note"));
        if ("1".equals(s.get("flagritiro"))) {
            p.riga("Ritiro: " + s.get("dataritiro") + " " + s.get("oraritiro") + " " + s.get("testolibero"));
        }
        List<String[]> righe = new ArrayList<>();
        for (Map<String, String> c : colli(r, s)) {
            righe.add(new String[]{c.get("num"), Dati.ita(Dati.num(c.get("peso"))), Dati.ita(Dati.num(c.get("L"))),
                Dati.ita(Dati.num(c.get("W"))), Dati.ita(Dati.num(c.get("H"))), Dati.ita(Dati.num(c.get("DP")))});
        }
        return p.tabella(new String[]{"Collo", "Peso kg", "L cm", "W cm", "H cm", "Peso vol. kg"}, new float[]{50, 70, 70, 70, 70, 80}, righe)
                .riga("Colli: " + s.get("pacchi") + "   Peso totale: " + Dati.ita(Dati.num(s.get("pesotot"))) + " kg");
    }

    /** The pro-forma invoice that goes with the goods: sender, consignee, goods and their customs value. */
    private static Pdf proforma(Richiesta r, Map<String, String> s) {
        String oneri = "D".equals(s.get("fattdogana")) ? "Destinatario" : "T".equals(s.get("fattdogana")) ? "Terzi" : "Mittente";
        List<String[]> merce = new ArrayList<>();
        merce.add(new String[]{descrizione(r, "prodotti", s.get("prodotto"), "descrizione") + " - "
            + descrizione(r, "aspetti", s.get("aspetto"), "descrizione"), s.get("pacchi"), Dati.ita(Dati.num(s.get("pesotot"))),
            Dati.ita(Dati.num(s.get("doganale"))), s.get("valuta")});
        return Pdf.verticale().titolo("Fattura pro-forma")
                .riga("Spedizione: " + s.get("codice") + " del " + s.get("datasped") + "   AWB: " + s.get("AWB"))
                .riga("Mittente: " + mittente(r, s))
                .riga("Destinatario: " + s.get("destragsoc") + (s.get("destpiva").isEmpty() ? "" : "   P.IVA: " + s.get("destpiva")))
                .riga("Indirizzo: " + indirizzo(r, s))
                .riga("Riferimenti: " + s.get("riferimenti"))
                .tabella(new String[]{"Descrizione merce", "Colli", "Peso kg", "Valore", "Valuta"}, new float[]{230, 50, 70, 90, 50}, merce)
                .riga("Valore doganale totale: " + Dati.ita(Dati.num(s.get("doganale"))) + " " + s.get("valuta")
                        + "   Valore dichiarato: " + Dati.ita(Dati.num(s.get("dichiarato"))) + " " + s.get("valuta"))
                .riga("Oneri doganali a carico del " + oneri.toLowerCase());
    }

    /**
     * print_eti: with contract TEST one PDF label per package, temp/label_code[0:12]NN.pdf
     * (NN = 01 ...); with any other contract one ZPL file temp/label_code.zpl holding a label per
     * package, for the label printer.
     */
    private static void etichette(Richiesta r, Risposta o) {
        Map<String, String> s = spedizione(r, r.get("cod"));
        if (s == null) {
            o.tag("stato", "Spedizione non trovata");
            return;
        }
        List<Map<String, String>> colli = colli(r, s);
        int n = (int) Dati.num(s.get("pacchi"));
        String servizio = descrizione(r, "servizi", s.get("servizio"), "descrizione");
        String nazione = descrizione(r, "nazioni", s.get("destnazione"), "nome");
        if ("TEST".equals(s.get("contratto"))) {
            for (int i = 1; i <= n; i++) {
                Map<String, String> c = i <= colli.size() ? colli.get(i - 1) : null;
                Pdf p = new Pdf(new PDRectangle(288, 432)).corpo(11).titolo("Spedizione " + s.get("codice"))
                        .riga("Collo " + i + " di " + n + "   Peso: " + Dati.ita(Dati.num(Dati.v(c, "peso"))) + " kg")
                        .riga("Servizio: " + servizio).riga("Mittente:")
                        .riga(Dati.v(r.dati.trova("aziende", "codice", Dati.v(s, "idcliente")), "nome"))
                        .riga("Destinatario:").riga(s.get("destragsoc")).riga(s.get("destindirizzo"))
                        .riga(s.get("destcap") + " " + s.get("destcitta")).riga(nazione)
                        .riga("Rif.: " + s.get("riferimenti"));
                Lavori.scrivi("label_" + s.get("codice").substring(0, 12) + String.format("%02d", i) + ".pdf", p::salva);
            }
        } else {
            StringBuilder zpl = new StringBuilder();
            for (int i = 1; i <= n; i++) {
                Map<String, String> c = i <= colli.size() ? colli.get(i - 1) : null;
                zpl.append("^XA\n^CI28\n")
                        .append("^FO40,40^A0N,30,30^FD").append(zplTesto(s.get("destragsoc"))).append("^FS\n")
                        .append("^FO40,80^A0N,25,25^FD").append(zplTesto(s.get("destindirizzo"))).append("^FS\n")
                        .append("^FO40,115^A0N,25,25^FD").append(zplTesto(s.get("destcap") + " " + s.get("destcitta") + " " + nazione)).append("^FS\n")
                        .append("^FO40,170^A0N,25,25^FD").append(zplTesto(servizio + " - Collo " + i + "/" + n + " - "
                                + Dati.ita(Dati.num(Dati.v(c, "peso"))) + " kg")).append("^FS\n")
                        .append("^FO40,220^BCN,100,Y,N,N^FD").append(zplTesto(s.get("AWB").isEmpty() ? s.get("codice") : s.get("AWB"))).append("^FS\n")
                        .append("^XZ\n");
            }
            Lavori.scrivi("label_" + s.get("codice") + ".zpl",
                    f -> Files.write(f, zpl.toString().getBytes(StandardCharsets.UTF_8)));
        }
        o.tag("stato", "OK");
    }

    /** A field's text without the ZPL command characters. */
    private static String zplTesto(String t) {
        return t.replace('^', ' ').replace('~', ' ');
    }
}
