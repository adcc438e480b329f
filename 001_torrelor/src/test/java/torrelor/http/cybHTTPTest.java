/*
 * Checks that a call with an unknown session id throws IOException and leaves the server's error
 * code and message in cybHTTP's static fields.
 */
package torrelor.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import testsupport.Server;

class cybHTTPTest {

    private static String rpc() {
        return Server.baseUrl().concat("lib/RPC_inizio.php");
    }

    @Test
    void unknownSessionRaises1002() {
        assertThrows(IOException.class, () -> cybHTTP.ServerCall(rpc(), "RPC_sid=nessuna&RPC_modulo=tabelle/lingue&RPC_azione=load&codice=&delta=999", false, false, true, "UTF-8"));
        // Read after the call: the failed call is what fills ERROR_CODE and ERROR_MESSAGE.
        assertEquals(1002, cybHTTP.ERROR_CODE);
        assertEquals("Sessione inesistente", cybHTTP.ERROR_MESSAGE);
    }
}
