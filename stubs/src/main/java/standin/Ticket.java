/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

/**
 * scripts/ticket, the error report of torrelor.http.cybHTTP.Ticket (sent with no session): its
 * {@code messaggio} and {@code richiesta} are appended to ticket.log in the work folder.
 */
final class Ticket implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) throws Richiesta.Errore {
        if (!r.azione.equals("ticket")) {
            throw Richiesta.azioneSconosciuta(r);
        }
        String voce = LocalDateTime.now() + " " + r.get("messaggio") + " " + r.get("richiesta") + "\n";
        try {
            Files.writeString(StandIn.cartella().resolve("ticket.log"), voce, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
