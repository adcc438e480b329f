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
import standin.Richiesta.Errore;

/**
 * The invoice jobs, from the stored invoices (table fatture: numero, data, cliente code,
 * imponibile, iva, totale, inviata = date sent, empty when not sent):
 * <ul>
 * <li>fatturazione/stampa_fattinviate (StampaListaFattureInviate), action print: a PDF of the
 * invoices sent;</li>
 * <li>fatturazione/export_fattcsv (ExportFattureCsv), action export: the invoices as CSV (";"
 * between fields, Italian numbers).</li>
 * </ul>
 * Both filter by invoice date (dadata, adata, either may be empty) and customer (cliente_id, the
 * company's id, else cliente_cod; a customer's user gets its own company's). The reply is
 * {@code <stato>OK</stato><nome>}file under temp/, or {@code <errori>} (1 start date, 2 end date,
 * 4 customer) and {@code <testo>}; the job is polled through scripts/sessione. stop ends it.
 */
final class ElencoFatture implements Richiesta.Modulo {

    private final boolean csv;

    ElencoFatture(boolean csv) {
        this.csv = csv;
    }

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        if (r.azione.equals("stop")) {
            Lavori.ferma(r.sessione);
            return;
        }
        if (!r.azione.equals(csv ? "export" : "print")) {
            throw Richiesta.azioneSconosciuta(r);
        }
        String inizio = r.get("dadata"), fine = r.get("adata");
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        Lavori.controllaDate(inizio, fine, false, "1", "2", errori, testo);
        Map<String, String> cliente = r.cliente() ? r.sessione.azienda
                : !r.get("cliente_id").isEmpty() ? r.dati.trova("aziende", "id", r.get("cliente_id"))
                : r.dati.trova("aziende", "codice", r.get("cliente_cod"));
        if (cliente == null && !(r.get("cliente_id") + r.get("cliente_cod")).isEmpty()) {
            Archivio.manca(errori, testo, "4", "Un cliente esistente");
        }
        if (errori.length() > 0) {
            o.tag("stato", "KO").tag("errori", errori).tag("testo", testo);
            return;
        }
        LocalDate da = Lavori.data(inizio), a = Lavori.data(fine);
        List<Map<String, String>> l = r.dati.filtra("fatture", f -> (cliente == null || cliente.get("codice").equals(f.get("cliente")))
                && (csv || !Dati.v(f, "inviata").isEmpty()) && (inizio.isEmpty() && fine.isEmpty() || Lavori.tra(Dati.v(f, "data"), da, a)));
        l.sort((x, y) -> Lavori.perData(x, y, "data", "numero"));
        List<String[]> righe = new ArrayList<>();
        double[] totale = new double[3];
        for (Map<String, String> f : l) {
            String[] valori = {f.get("imponibile"), f.get("iva"), f.get("totale")};
            String[] riga = {f.get("numero"), f.get("data"), f.get("cliente"),
                Dati.v(r.dati.trova("aziende", "codice", f.get("cliente")), "nome"), "", "", "", Dati.v(f, "inviata")};
            for (int i = 0; i < 3; i++) {
                riga[4 + i] = Dati.ita(Dati.num(valori[i]));
                totale[i] += Dati.num(valori[i]);
            }
            righe.add(riga);
        }
        String[] colonne = {"Numero", "Data", "Cliente", "Ragione sociale", "Imponibile", "IVA", "Totale", "Inviata il"};
        String nome = Lavori.nome(r.sessione, csv ? "fatture" : "fattureinviate", csv ? "csv" : "pdf");
        if (csv) {
            StringBuilder b = new StringBuilder(String.join(";", colonne)).append("\r\n");
            for (String[] riga : righe) {
                for (int i = 0; i < riga.length; i++) {
                    String v = riga[i] == null ? "" : riga[i];
                    b.append(i == 0 ? "" : ";").append(v.contains(";") || v.contains("\"") ? "\"" + v.replace("\"", "\"\"") + "\"" : v);
                }
                b.append("\r\n");
            }
            Lavori.avvia(r.sessione, "Esportazione fatture", nome, f -> Files.write(f, b.toString().getBytes(StandardCharsets.UTF_8)));
        } else {
            Pdf p = Pdf.orizzontale().titolo("Fatture inviate")
                    .riga("Cliente: " + (cliente == null ? "Tutti" : cliente.get("codice") + " - " + cliente.get("nome")))
                    .riga(inizio.isEmpty() && fine.isEmpty() ? "Tutte le date" : "Dal " + inizio + " al " + fine)
                    .tabella(colonne, new float[]{70, 60, 55, 200, 85, 75, 85, 70}, righe)
                    .riga("Fatture: " + l.size() + " - Imponibile: " + Dati.ita(totale[0]) + " - IVA: " + Dati.ita(totale[1])
                            + " - Totale: " + Dati.ita(totale[2]));
            Lavori.avvia(r.sessione, "Elaborazione fatture inviate", nome, p::salva);
        }
        o.tag("stato", "OK").tag("nome", nome);
    }
}
