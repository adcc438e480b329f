package torrelor.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import testsupport.Server;
import torrelor.xml.cybXML;

class cybHTTPTest {

    private static String rpc() {
        return Server.baseUrl().concat("lib/RPC_inizio.php");
    }

    @Test
    void unknownSessionRaises1002() {
        assertThrows(IOException.class, () -> cybHTTP.ServerCall(rpc(), "RPC_sid=nessuna&RPC_modulo=tabelle/lingue&RPC_azione=load&codice=&delta=999", false, false, true, "UTF-8"));
        assertEquals(1002, cybHTTP.ERROR_CODE);
        assertEquals("Sessione inesistente", cybHTTP.ERROR_MESSAGE);
    }

    @Test
    void serverFileFetchesAFileAndAnswersFalseForAMissingOne(@TempDir Path dir) throws Exception {
        File icon = dir.resolve("logo16.png").toFile();
        assertTrue(cybHTTP.ServerFile(icon.getPath(), Server.baseUrl().concat("img/icons/logo16.png"), true));
        assertTrue(icon.length() > 0);
        File missing = dir.resolve("nessuno.pdf").toFile();
        assertFalse(cybHTTP.ServerFile(missing.getPath(), Server.baseUrl().concat("temp/nessuno.pdf"), true));
        assertFalse(missing.exists());
    }

    @Test
    void queuedCallReachesTheListener() throws Exception {
        Document login = cybHTTP.ServerCall(rpc(), "RPC_modulo=scripts/login&RPC_azione=login&utente=admin&password=admin", false, false, true, "UTF-8");
        String sid = cybXML.getTextContent(login, "sessione");
        CompletableFuture<cybServerItem> finished = new CompletableFuture<>();
        cybServer srv = new cybServer(Server.baseUrl(), true);
        srv.addServerEventListener(new cybServerEventListener() {
            public void cybServerEventCallStarted(cybServerEvent evt) { }
            public void cybServerEventCallFinished(cybServerEvent evt) {
                finished.complete((cybServerItem) evt.getSource());
            }
            public void cybServerEventQueueEnded(cybServerEvent evt) { }
            public void cybServerEventQueueElementAdded(cybServerEvent evt) { }
            public void cybServerEventQueueElementRemoved(cybServerEvent evt) { }
        });
        srv.addToQueue("valuta", "lib/RPC_inizio.php", "RPC_sid=" + sid + "&RPC_modulo=tabelle/valuta&RPC_azione=fill");
        srv.StartQueue();
        cybServerItem item = finished.get(20, TimeUnit.SECONDS);
        assertEquals("valuta", item.getName());
        assertFalse(cybXML.getTextContent(item.Result, "nome").isEmpty());
    }
}
