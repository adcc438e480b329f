/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.Map;

/** One logged-in session (RPC_sid): its user, its company and its background job. */
final class Sessione {

    final String id;
    final Map<String, String> utente;
    final Map<String, String> azienda;
    volatile long ultimoUso = System.currentTimeMillis();
    /** The session's print/list job, polled through scripts/sessione; null when none was started. */
    volatile Lavoro lavoro;

    Sessione(String id, Map<String, String> utente, Map<String, String> azienda) {
        this.id = id;
        this.utente = utente;
        this.azienda = azienda;
    }

    /** A user of a customer company (tipo "cli") sees only its own company's records. */
    boolean cliente() {
        return "cli".equals(azienda.get("tipo"));
    }

    String codAzienda() {
        return Dati.v(azienda, "codice");
    }

    /**
     * Registers a new job for this session and returns it. The start action must call this before
     * it replies, because the client's polls carry only RPC_sid.
     */
    Lavoro avviaLavoro(String fase) {
        Lavoro l = new Lavoro();
        l.fase = fase;
        lavoro = l;
        return l;
    }

    /**
     * The state of a job as scripts/sessione reports it: progress 0..100; at 100 an empty message
     * means success (the client then fetches temp/file), anything else is a failure.
     */
    static final class Lavoro {
        volatile String fase = "";
        volatile int progresso;
        volatile String messaggio = "";
        /** Name of the file the job writes under temp/. */
        volatile String file = "";
        /** Set by the module's stop action; the job should end. */
        volatile boolean fermato;
    }
}
