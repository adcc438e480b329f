/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls: its tests.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.junit.jupiter.api.Test;

class StandInTest {

    private static String tag(String xml, String nome) {
        Matcher m = Pattern.compile("<" + nome + ">([^<]*)</" + nome + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String chiama(Rpc rpc, String corpo) {
        return rpc.esegui(Rpc.parametri(null, corpo.getBytes(StandardCharsets.UTF_8)));
    }

    /** The screens' navigation: -999 first, -1/1 neighbours, 0 that record, 999 last, also from a deleted id. */
    @Test
    void loadNavigatesByDeltaAlsoFromADeletedId() throws Exception {
        Rpc rpc = new Rpc(Dati.carica());
        String sid = tag(chiama(rpc, "RPC_modulo=scripts/login&RPC_azione=login&utente=admin&password=admin"), "sessione");
        String art = "RPC_sid=" + sid + "&RPC_modulo=tabelle/articoli&RPC_azione=";
        String ultimo = chiama(rpc, art + "load&id=0&delta=999");
        assertEquals("3", tag(ultimo, "id"));
        assertEquals("", tag(ultimo, "next"));
        assertEquals("1", tag(chiama(rpc, art + "load&id=3&delta=-999"), "id"));
        assertEquals("1", tag(chiama(rpc, art + "load&id=2&delta=-1"), "id"));
        assertEquals("3", tag(chiama(rpc, art + "load&id=2&delta=1"), "id"));
        assertEquals("1", tag(chiama(rpc, art + "delete&id=2&idcliente=1"), "prev"));
        assertEquals("1", tag(chiama(rpc, art + "load&id=2&delta=-1"), "id"));
        assertEquals("3", tag(chiama(rpc, art + "load&id=2&delta=1"), "id"));
        String tolto = chiama(rpc, art + "load&id=2&delta=0");
        assertFalse(tolto.contains("<articolo>"));
        assertEquals("1", tag(tolto, "prev"));
        assertEquals("3", tag(tolto, "next"));
    }

    /** Over HTTPS with the made trust store: an unknown RPC_sid answers 1002 "Sessione inesistente", on which the client logs out. */
    @Test
    void unknownSessionAnswers1002OverHttps() throws Exception {
        StandIn s = StandIn.start(0);
        try {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(StandIn.trustStore())) {
                ts.load(in, StandIn.TRUSTSTORE_PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ts);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection con = (HttpsURLConnection) new URL("https://localhost:" + s.getPort() + "/lib/RPC_inizio.php").openConnection();
            con.setSSLSocketFactory(ssl.getSocketFactory());
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write("RPC_sid=nessuna&RPC_modulo=tabelle/nazioni&RPC_db=Spedizioni&RPC_azione=fill".getBytes(StandardCharsets.UTF_8));
            }
            String xml = new String(con.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
            assertEquals(200, con.getResponseCode());
            assertEquals("1002", tag(xml, "code"));
            assertEquals("Sessione inesistente", tag(xml, "message"));
        } finally {
            s.stop();
        }
    }
}
