/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

/**
 * scripts/sessione: the poll of the session's job, {@code <phase>}, {@code <progress>},
 * {@code <message>} (all three always). The client polls again at once while progress is below
 * 100, so the reply waits a little while the job runs. With no job: progress 100 and a message,
 * so the client stops without fetching anything. The envelope's {@code <error>} comes after these
 * tags here, since the client reads the first {@code <message>} of the reply.
 */
final class StatoSessione implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) {
        o.erroreInFondo();
        Sessione.Lavoro l = r.sessione.lavoro;
        if (l == null) {
            o.tag("phase", "").tag("progress", 100).tag("message", "Nessuna elaborazione in corso");
            return;
        }
        if (l.progresso < 100) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        o.tag("phase", l.fase).tag("progress", l.progresso).tag("message", l.messaggio);
    }
}
