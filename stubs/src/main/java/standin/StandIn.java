/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 * It is not the vendor's server: it answers the calls the Spedizioni client makes, from data held
 * in memory and seeded from standin/data.xml.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server: HTTPS on the JDK's HttpsServer, with a self-signed certificate for
 * localhost made by keytool at first start.
 * <p>
 * Settings (system properties):
 * <ul>
 * <li>{@code standin.port}: the port (default 8443; {@link #start(int)} takes it as argument).</li>
 * <li>{@code standin.dir}: the work folder holding keystore.p12, truststore.p12 and temp/
 * (default {@code stubs/target/standin}: {@code standin} beside the folder of these classes,
 * stubs/target/classes, or of their jar).</li>
 * <li>{@code standin.version}: the version checkversion.php announces (default 3.1.23, the
 * client's {@code Framework.Main.appVersion}); the file {@code version} in the work folder, read at
 * each call, takes its place while it exists, so the announcement changes without a restart.</li>
 * <li>{@code standin.updates}: the folders served under updates/, separated by the path separator;
 * the first holding the file answers (default {@code 001_torrelor/target/updates}, with update.zip
 * and update_all.zip, and {@code 002_downloader/target/updates}, with downloader.zip, of the same
 * checkout); a missing file answers 404.</li>
 * <li>{@code standin.http.port}: a plain HTTP port serving the same, for clients whose settings
 * build http:// addresses (torrelor.lanmeRix_2); none when unset.</li>
 * <li>{@code standin.ftp.port}: the port of the FTP server ({@link Ftp}: {@code standin.ftp.user},
 * {@code standin.ftp.password}, root ftp/ in the work folder); none when unset.</li>
 * </ul>
 * Clients trust the certificate with
 * {@code JAVA_TOOL_OPTIONS="-Djavax.net.ssl.trustStore=<dir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=standin"}.
 */
public class StandIn {

    /** Password of the key store and of the trust store. */
    public static final String TRUSTSTORE_PASSWORD = "standin";
    /** The version announced by default: the client's appVersion. */
    static final String VERSIONE = "3.1.23";

    private static final Pattern NUMERO = Pattern.compile("(\\d+)");

    private final HttpsServer server;
    private final HttpServer http;
    private final Ftp ftp;
    private final ExecutorService esecutore;
    private final Rpc rpc;

    private StandIn(int port) throws Exception {
        rpc = new Rpc(Dati.carica());
        Files.createDirectories(cartella().resolve("temp"));
        // the certificate and the trust store exist before the port opens to the clients
        SSLContext ssl = contestoSSL();
        server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::gestisci);
        esecutore = Executors.newCachedThreadPool();
        server.setExecutor(esecutore);
        server.start();
        Integer httpPort = Integer.getInteger("standin.http.port");
        http = httpPort == null ? null : HttpServer.create(new InetSocketAddress(httpPort), 0);
        if (http != null) {
            http.createContext("/", this::gestisci);
            http.setExecutor(esecutore);
            http.start();
        }
        Integer ftpPort = Integer.getInteger("standin.ftp.port");
        ftp = ftpPort == null ? null : new Ftp(ftpPort);
    }

    /** Starts the server from the command line, on standin.port. */
    public static void main(String[] args) throws Exception {
        StandIn s = start(Integer.getInteger("standin.port", 8443));
        System.out.println("Stand-in server on https://localhost:" + s.getPort() + "/ ; trust store " + trustStore());
        if (s.http != null) {
            System.out.println("Plain HTTP on http://localhost:" + s.getHttpPort() + "/");
        }
        if (s.ftp != null) {
            System.out.println("FTP on localhost:" + s.getFtpPort() + ", root " + cartella().resolve("ftp"));
        }
    }

    /** Starts the server in this process; port 0 takes a free port. */
    public static StandIn start(int port) {
        try {
            return new StandIn(port);
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in server not started: " + e, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The plain HTTP port (standin.http.port), -1 when none. */
    public int getHttpPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The FTP port (standin.ftp.port), -1 when none. */
    public int getFtpPort() {
        return ftp == null ? -1 : ftp.getPort();
    }

    public void stop() {
        server.stop(0);
        if (http != null) {
            http.stop(0);
        }
        if (ftp != null) {
            ftp.stop();
        }
        esecutore.shutdownNow();
    }

    /** The trust store the clients use, beside the key store in the work folder. */
    public static Path trustStore() {
        return cartella().resolve("truststore.p12");
    }

    static Path cartella() {
        String dir = System.getProperty("standin.dir");
        return dir != null ? Paths.get(dir).toAbsolutePath() : target().resolve("standin");
    }

    /** stubs/target: the folder holding this build's classes (target/classes) or jar. */
    private static Path target() {
        try {
            return Paths.get(StandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        } catch (Exception e) {
            return Paths.get("stubs/target").toAbsolutePath();
        }
    }

    /** Makes the key store and the trust store with keytool when missing, and loads the key. */
    private static synchronized SSLContext contestoSSL() throws Exception {
        Path dir = cartella();
        Path ks = dir.resolve("keystore.p12");
        if (!Files.exists(ks) || !Files.exists(trustStore())) {
            Files.createDirectories(dir);
            Files.deleteIfExists(ks);
            Files.deleteIfExists(trustStore());
            Path crt = dir.resolve("standin.crt");
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=DNS:localhost,IP:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", ks.toString(),
                    "-storepass", TRUSTSTORE_PASSWORD, "-keypass", TRUSTSTORE_PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "standin", "-keystore", ks.toString(),
                    "-storepass", TRUSTSTORE_PASSWORD, "-file", crt.toString());
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", crt.toString(),
                    "-storetype", "PKCS12", "-keystore", trustStore().toString(), "-storepass", TRUSTSTORE_PASSWORD);
        }
        KeyStore chiavi = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            chiavi.load(in, TRUSTSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(chiavi, TRUSTSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static void keytool(String... argomenti) throws Exception {
        String[] comando = new String[argomenti.length + 1];
        comando[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(argomenti, 0, comando, 1, argomenti.length);
        Process p = new ProcessBuilder(comando).redirectErrorStream(true).start();
        String uscita = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + argomenti[0] + ": " + uscita);
        }
    }

    /** Routes a request by its path; repeated slashes are collapsed (clients ask for //updates/...). */
    private void gestisci(HttpExchange ex) throws IOException {
        try {
            // the raw text: "//updates/x" would parse as a URI with authority "updates"
            String percorso = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceFirst("^/", "");
            if (percorso.equals("lib/RPC_inizio.php")) {
                byte[] corpo = ex.getRequestBody().readAllBytes();
                String query = ex.getRequestURI().getRawQuery();
                xml(ex, rpc.esegui(Rpc.parametri(query, corpo)));
            } else if (percorso.equals("checkversion.php")) {
                Path versione = cartella().resolve("version");
                xml(ex, new Risposta().tag("version", Files.exists(versione) ? Files.readString(versione).trim()
                        : System.getProperty("standin.version", VERSIONE)).toString());
            } else if (percorso.startsWith("img/icons/")) {
                icona(ex, percorso.substring("img/icons/".length()));
            } else if (percorso.startsWith("helpDoc/")) {
                InputStream in = StandIn.class.getResourceAsStream("/standin/" + percorso);
                invia(ex, in == null ? null : in.readAllBytes(), tipo(percorso));
            } else if (percorso.startsWith("temp/")) {
                file(ex, cartella().resolve("temp"), percorso.substring("temp/".length()));
            } else if (percorso.startsWith("updates/")) {
                Path radice = target().getParent().getParent();
                String dirs = System.getProperty("standin.updates", radice.resolve("001_torrelor/target/updates")
                        + File.pathSeparator + radice.resolve("002_downloader/target/updates"));
                Path aggiornamenti = null;
                for (String dir : dirs.split(File.pathSeparator)) {
                    aggiornamenti = Paths.get(dir).toAbsolutePath();
                    if (Files.exists(aggiornamenti.resolve(percorso.substring("updates/".length())))) {
                        break;
                    }
                }
                file(ex, aggiornamenti, percorso.substring("updates/".length()));
            } else {
                invia(ex, null, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void xml(HttpExchange ex, String testo) throws IOException {
        invia(ex, testo.getBytes(StandardCharsets.US_ASCII), "text/xml");
    }

    /** Sends the bytes with HTTP 200, or 404 when there are none. */
    private static void invia(HttpExchange ex, byte[] dati, String tipo) throws IOException {
        if (dati == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(200, dati.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(dati);
        }
    }

    private static void file(HttpExchange ex, Path base, String nome) throws IOException {
        Path f = base.resolve(nome);
        invia(ex, Files.isRegularFile(f) ? Files.readAllBytes(f) : null, tipo(nome));
    }

    /**
     * An icon from the resources folder standin/icons if present, otherwise a blank (transparent)
     * placeholder: 260x100 for the logos (e4u_sfondo and the seasonal cyber_* pictures), else square
     * by the number in the name (16, 24, 32, 64 ...), 16 when there is none.
     */
    private static void icona(HttpExchange ex, String nome) throws IOException {
        InputStream in = StandIn.class.getResourceAsStream("/standin/icons/" + nome);
        if (in != null) {
            invia(ex, in.readAllBytes(), tipo(nome));
            return;
        }
        int punto = nome.lastIndexOf('.');
        String base = punto < 0 ? nome : nome.substring(0, punto);
        String estensione = punto < 0 ? "png" : nome.substring(punto + 1).toLowerCase();
        int w = 16, h = 16;
        if (base.contains("sfondo") || (base.startsWith("cyber_") && !base.equals("cyber_info"))) {
            w = 260;
            h = 100;
        } else {
            Matcher m = NUMERO.matcher(base);
            while (m.find()) {
                int n = Integer.parseInt(m.group(1));
                w = h = n >= 12 && n <= 128 ? n : 16;
            }
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, estensione.equals("gif") ? "gif" : "png", out);
        invia(ex, out.toByteArray(), tipo(nome));
    }

    private static String tipo(String nome) {
        String n = nome.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".html")) return "text/html; charset=UTF-8";
        if (n.endsWith(".csv")) return "text/csv";
        return "application/octet-stream";
    }
}
