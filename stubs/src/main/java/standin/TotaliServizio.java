/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.Richiesta.Errore;

/**
 * print/print_totaliservizi (StampaTotaliServizio): play starts the job that totals the
 * shipments per carrier and service (count, packages, weight, amount from the price list),
 * filtered by shipment date (both dates may be empty: all), carrier, service and stato (the
 * radio's label: "Fatturati" invoiced, "Non Fatturati" not, empty all). The reply is
 * {@code <stato>OK</stato><nome>}file under temp/, or {@code <errori>} (both dates have ID 1) and
 * {@code <testo>}. stop ends the job.
 */
final class TotaliServizio implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        if (r.azione.equals("stop")) {
            Lavori.ferma(r.sessione);
            return;
        }
        if (!r.azione.equals("play")) {
            throw Richiesta.azioneSconosciuta(r);
        }
        String inizio = r.get("data_da"), fine = r.get("data_a"), sped = r.get("spedizioniere"), servizio = r.get("servizio");
        String stato = r.get("stato");
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        Lavori.controllaDate(inizio, fine, false, "1", "1", errori, testo);
        if (errori.length() > 0) {
            o.tag("stato", "KO").tag("errori", errori).tag("testo", testo);
            return;
        }
        LocalDate da = Lavori.data(inizio), a = Lavori.data(fine);
        List<Map<String, String>> l = StampeSpedizioni.spedizioni(r, s -> (sped.isEmpty() || sped.equals(s.get("idSped"))) && (servizio.isEmpty() || servizio.equals(s.get("servizio")))
                && (inizio.isEmpty() && fine.isEmpty() || Lavori.tra(Dati.v(s, "datasped"), da, a))
                && (!stato.equals("Fatturati") || !Dati.v(s, "fattura").isEmpty())
                && (!stato.equals("Non Fatturati") || Dati.v(s, "fattura").isEmpty()));
        // carrier|service -> count, packages, weight, amount
        Map<String, double[]> totali = new LinkedHashMap<>();
        l.sort((x, y) -> (Dati.v(x, "idSped") + "|" + Dati.v(x, "servizio")).compareTo(Dati.v(y, "idSped") + "|" + Dati.v(y, "servizio")));
        for (Map<String, String> s : l) {
            double[] t = totali.computeIfAbsent(s.get("idSped") + "|" + s.get("servizio"), k -> new double[4]);
            List<String[]> prezzi = new ArrayList<>();
            Spedizioni.listino(r, s, prezzi);
            t[0]++;
            t[1] += Dati.num(s.get("pacchi"));
            t[2] += Dati.num(s.get("pesotot"));
            t[3] += Spedizioni.totale(prezzi);
        }
        List<String[]> righe = new ArrayList<>();
        double[] tutto = new double[4];
        for (Map.Entry<String, double[]> e : totali.entrySet()) {
            String[] k = e.getKey().split("\\|", -1);
            double[] t = e.getValue();
            righe.add(new String[]{Dati.v(r.dati.trova("spedizionieri", "id", k[0]), "nome"),
                Dati.v(r.dati.trova("servizi", "id", k[1]), "descrizione"), String.valueOf((long) t[0]), String.valueOf((long) t[1]),
                Dati.ita(t[2]), Dati.ita(t[3])});
            for (int i = 0; i < 4; i++) {
                tutto[i] += t[i];
            }
        }
        Pdf p = Pdf.orizzontale().titolo("Totali per servizio")
                .riga((inizio.isEmpty() && fine.isEmpty() ? "Tutte le date" : "Dal " + inizio + " al " + fine)
                        + " - Spedizioniere: " + (sped.isEmpty() ? "Tutti" : r.get("spedizioniere_name"))
                        + " - Servizio: " + (servizio.isEmpty() ? "Tutti" : r.get("servizio_name"))
                        + " - Stato: " + (stato.isEmpty() ? r.get("stato_name") : stato))
                .tabella(new String[]{"Spedizioniere", "Servizio", "Spedizioni", "Colli", "Peso kg", "Imponibile EUR"},
                        new float[]{120, 200, 80, 80, 90, 100}, righe)
                .riga("Totale: spedizioni " + (long) tutto[0] + " - colli " + (long) tutto[1] + " - peso " + Dati.ita(tutto[2])
                        + " kg - imponibile " + Dati.ita(tutto[3]) + " EUR");
        String nome = Lavori.nome(r.sessione, "totaliservizi", "pdf");
        Lavori.avvia(r.sessione, "Elaborazione totali per servizio", nome, p::salva);
        o.tag("stato", "OK").tag("nome", nome);
    }
}
