/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.Richiesta.Errore;

/**
 * spedizioni/ritiristampa (RitiriStampa), action print: the pickups of a shuttle between two dates
 * (either may be empty: no bound), that is the shipments with a pickup (flagritiro 1) whose
 * customer the shuttle serves (table navetteclienti), by pickup date. The PDF is written before
 * the reply to temp/ritiri_session_user.pdf, which the client fetches; {@code <stato>} is OK or
 * the text the client shows.
 */
final class StampaRitiri implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        if (!r.azione.equals("print")) {
            throw Richiesta.azioneSconosciuta(r);
        }
        String navetta = r.get("navetta"), inizio = r.get("data_da"), fine = r.get("data_a");
        Map<String, String> n = r.dati.trova("navette", "codice", navetta);
        StringBuilder errori = new StringBuilder(), testo = new StringBuilder();
        if (n == null) {
            Archivio.manca(errori, testo, "", "La navetta");
        }
        Lavori.controllaDate(inizio, fine, false, "", "", errori, testo);
        if (testo.length() > 0) {
            o.tag("stato", "E' necessario inserire: " + testo.toString().replace(",", ", "));
            return;
        }
        LocalDate da = Lavori.data(inizio), a = Lavori.data(fine);
        List<Map<String, String>> l = StampeSpedizioni.spedizioni(r, s -> "1".equals(s.get("flagritiro"))
                && r.dati.filtra("navetteclienti", x -> navetta.equals(x.get("navetta")) && Dati.v(s, "idcliente").equals(x.get("cliente"))).size() > 0
                && Lavori.tra(Dati.v(s, "dataritiro"), da, a));
        l.sort((x, y) -> Lavori.perData(x, y, "dataritiro", "oraritiro"));
        List<String[]> righe = new ArrayList<>();
        double colli = 0, peso = 0;
        for (Map<String, String> s : l) {
            Map<String, String> c = r.dati.trova("aziende", "codice", Dati.v(s, "idcliente"));
            righe.add(new String[]{s.get("dataritiro"), s.get("oraritiro"), Dati.v(c, "nome"),
                Dati.v(c, "indirizzo") + " " + Dati.v(c, "citta"), s.get("codice"), s.get("pacchi"),
                Dati.ita(Dati.num(s.get("pesotot"))), s.get("testolibero")});
            colli += Dati.num(s.get("pacchi"));
            peso += Dati.num(s.get("pesotot"));
        }
        Pdf p = Pdf.orizzontale().titolo("Ritiri - " + navetta + " " + n.get("descrizione"))
                .riga(inizio.isEmpty() && fine.isEmpty() ? "Tutte le date" : "Dal " + inizio + " al " + fine)
                .tabella(new String[]{"Data ritiro", "Ora", "Cliente", "Indirizzo", "Spedizione", "Colli", "Peso kg", "Note"},
                        new float[]{62, 40, 140, 170, 75, 35, 50, 198}, righe)
                .riga("Ritiri: " + l.size() + " - Colli: " + (long) colli + " - Peso: " + Dati.ita(peso) + " kg");
        Lavori.scrivi("ritiri_" + r.sessione.id + "_" + Dati.v(r.sessione.utente, "id") + ".pdf", p::salva);
        o.tag("stato", "OK");
    }
}
