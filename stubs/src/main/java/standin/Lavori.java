/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The print and list jobs of a session, polled through scripts/sessione: the start action makes
 * the document from the stored records and registers the job before it replies; the job then
 * moves its progress in a few steps, writes the file under temp/ and reports 100 with an empty
 * message. Stop ends it with 100 and "Elaborazione interrotta", and no file is written.
 */
final class Lavori {

    /** Steps of a job and the time of each, so that the client shows the progress and Stop can act. */
    private static final int PASSI = 4;
    private static final long PASSO = 300;
    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final AtomicInteger NUMERO = new AtomicInteger();

    private Lavori() {
    }

    /** Writes the job's file. */
    interface Scrittura {
        void scrivi(Path file) throws IOException;
    }

    /** A new file name under temp/: prefisso_session_n.estensione. */
    static String nome(Sessione s, String prefisso, String estensione) {
        return prefisso + "_" + s.id.substring(0, 8) + "_" + NUMERO.incrementAndGet() + "." + estensione;
    }

    /** Registers the session's job (fase: the text the client's status bar shows) and starts it. */
    static void avvia(Sessione s, String fase, String nome, Scrittura w) {
        Sessione.Lavoro l = s.avviaLavoro(fase);
        l.file = nome;
        Thread t = new Thread(() -> esegui(l, w), "lavoro " + nome);
        t.setDaemon(true);
        t.start();
    }

    private static void esegui(Sessione.Lavoro l, Scrittura w) {
        try {
            for (int i = 1; i < PASSI && !l.fermato; i++) {
                Thread.sleep(PASSO);
                l.progresso = i * 100 / PASSI;
            }
            if (!l.fermato) {
                w.scrivi(StandIn.cartella().resolve("temp").resolve(l.file));
            }
        } catch (IOException | RuntimeException | InterruptedException e) {
            l.messaggio = "Errore nella elaborazione: " + e.getMessage();
        }
        if (l.fermato) {
            l.messaggio = "Elaborazione interrotta";
        }
        l.progresso = 100;
    }

    /** The stop action: the session's job, if any, ends. */
    static void ferma(Sessione s) {
        Sessione.Lavoro l = s.lavoro;
        if (l != null) {
            l.fermato = true;
        }
    }

    /** Writes a file under temp/ at once, for the prints the client fetches right after the reply. */
    static void scrivi(String nome, Scrittura w) {
        try {
            Path f = StandIn.cartella().resolve("temp").resolve(nome);
            Files.deleteIfExists(f);
            w.scrivi(f);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A date dd/MM/yyyy; null when empty or not a date. */
    static LocalDate data(String s) {
        try {
            return LocalDate.parse(s.trim(), DATA);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Whether the row's date (dd/MM/yyyy, or with a time after it) is within da..a; a null end is open. */
    static boolean tra(String valore, LocalDate da, LocalDate a) {
        LocalDate d = data(valore.length() > 10 ? valore.substring(0, 10) : valore);
        return d != null && (da == null || !d.isBefore(da)) && (a == null || !d.isAfter(a));
    }

    /** Orders rows by a dd/MM/yyyy column, then by another column. */
    static int perData(Map<String, String> x, Map<String, String> y, String colonna, String poi) {
        LocalDate a = data(Dati.v(x, colonna)), b = data(Dati.v(y, colonna));
        int c = a == null || b == null ? Boolean.compare(a != null, b != null) : a.compareTo(b);
        return c != 0 ? c : Dati.confronta(Dati.v(x, poi), Dati.v(y, poi));
    }

    /**
     * Checks a date range: each date, when not empty (or always when obbligatorie), must be a date,
     * and the start must not follow the end. The error IDs go to errori, the messages to testo.
     */
    static void controllaDate(String inizio, String fine, boolean obbligatorie, String idInizio, String idFine,
            StringBuilder errori, StringBuilder testo) {
        LocalDate da = data(inizio), a = data(fine);
        if (da == null && (obbligatorie || !inizio.isEmpty())) {
            Archivio.manca(errori, testo, idInizio, "La data inizio");
        }
        if (a == null && (obbligatorie || !fine.isEmpty())) {
            Archivio.manca(errori, testo, idFine, "La data fine");
        }
        if (da != null && a != null && da.isAfter(a)) {
            Archivio.manca(errori, testo, idInizio.equals(idFine) ? idInizio : idInizio + "," + idFine,
                    "Una data inizio precedente alla data fine");
        }
    }
}
