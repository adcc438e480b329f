/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import standin.Richiesta.Errore;

/**
 * scripts/upload, the module of torrelor.http.cybUploader: the file {@code filename} is put together
 * in the work folder's upload/. fileexist answers {@code <exist>} 1 or 0; upload writes part 1
 * ({@code partnumber}) anew and appends each next part ({@code base64-data}), answering
 * {@code <stato>OK</stato>}.
 */
final class Upload implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        Path f = StandIn.cartella().resolve("upload").resolve(r.get("filename"));
        try {
            switch (r.azione) {
                case "fileexist":
                    o.tag("exist", Files.isRegularFile(f) ? "1" : "0");
                    break;
                case "upload":
                    Files.createDirectories(f.getParent());
                    Files.write(f, Base64.getDecoder().decode(r.get("base64-data")), StandardOpenOption.CREATE,
                            StandardOpenOption.WRITE, "1".equals(r.get("partnumber"))
                                    ? StandardOpenOption.TRUNCATE_EXISTING : StandardOpenOption.APPEND);
                    o.tag("stato", "OK");
                    break;
                default:
                    throw Richiesta.azioneSconosciuta(r);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
