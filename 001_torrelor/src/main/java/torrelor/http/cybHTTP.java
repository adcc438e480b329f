package torrelor.http;

import torrelor.check.cybMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Chiamate al server RPC (HTTP o HTTPS, secondo l'indirizzo) e trasferimenti FTP.
 * Ogni risposta RPC e' &lt;RPC&gt;&lt;short/&gt;&lt;long/&gt;&lt;block/&gt;&lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt;...&lt;/RPC&gt;.
 */
public class cybHTTP {

    /** Codice dell'ultimo errore restituito dal server, 0 se nessuno. */
    public static int ERROR_CODE = 0;
    /** Messaggio dell'ultimo errore restituito dal server, "" se nessuno. */
    public static String ERROR_MESSAGE = "";

    /**
     * Esegue una chiamata RPC: invia params (gia' codificati) in POST e legge la risposta XML.
     * Se il server risponde con un errore imposta ERROR_CODE e ERROR_MESSAGE e lancia
     * un'eccezione.
     *
     * @param url indirizzo della chiamata
     * @param params parametri "a=1&amp;b=2", inviati cosi' come sono
     * @param errorHandled mostra l'errore del server all'utente
     * @param askTicket segnala al server con un ticket le chiamate fallite
     * @param ssl chiamata cifrata; e' lo schema dell'indirizzo (https) a deciderlo
     * @param encoding codifica dei parametri e della risposta
     * @return il documento XML della risposta
     */
    public static Document ServerCall(String url, String params, boolean errorHandled, boolean askTicket, boolean ssl, String encoding)
            throws IOException, SAXException, ParserConfigurationException {
        ERROR_CODE = 0;
        ERROR_MESSAGE = "";
        try {
            Document doc = post(url, params, encoding);
            if (doc.getElementsByTagName("error").getLength() > 0) {
                Element error = (Element) doc.getElementsByTagName("error").item(0);
                String code = error.getElementsByTagName("code").getLength() > 0 ? error.getElementsByTagName("code").item(0).getTextContent().trim() : "";
                if (!code.isEmpty()) {
                    ERROR_CODE = Integer.parseInt(code);
                    ERROR_MESSAGE = error.getElementsByTagName("message").getLength() > 0 ? error.getElementsByTagName("message").item(0).getTextContent() : "";
                    if (errorHandled) {
                        cybMessage.MSGHTTPERROR(code, ERROR_MESSAGE);
                    }
                    throw new IOException("Errore ".concat(code).concat(" : ").concat(ERROR_MESSAGE));
                }
            }
            return doc;
        } catch (IOException | SAXException | RuntimeException e) {
            if (askTicket) {
                Ticket(e.toString(), " - REQUEST: ".concat(url).concat("?").concat(params), url);
            }
            throw e;
        }
    }

    /**
     * Invia params in POST all'indirizzo e legge la risposta come XML nella codifica data.
     */
    private static Document post(String url, String params, String encoding) throws IOException, SAXException, ParserConfigurationException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=".concat(encoding));
        try (OutputStream out = con.getOutputStream()) {
            out.write(params.getBytes(encoding));
        }
        try (InputStream in = con.getInputStream()) {
            InputSource source = new InputSource(in);
            source.setEncoding(encoding);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setXIncludeAware(false);
            dbf.setExpandEntityReferences(false);
            return dbf.newDocumentBuilder().parse(source);
        }
    }

    /**
     * Scarica un file dal server.
     *
     * @param path percorso locale in cui salvarlo
     * @param url indirizzo del file
     * @param ssl scaricamento cifrato; e' lo schema dell'indirizzo (https) a deciderlo
     * @return false se il server non ha il file o risponde con un errore
     */
    public static boolean ServerFile(String path, String url, boolean ssl) throws MalformedURLException, IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (con.getResponseCode() >= 400) {
            con.disconnect();
            return false;
        }
        try (InputStream in = con.getInputStream()) {
            Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
    }

    /**
     * Carica un file via FTP (binario, modo passivo).
     *
     * @param host server FTP, "host" o "host:porta"
     * @param user utente FTP
     * @param pwd password FTP
     * @param remoteName nome del file sul server
     * @param source file locale da caricare
     * @return true se il file e' stato caricato
     */
    public static boolean UploadFile(String host, String user, String pwd, String remoteName, File source) throws IOException {
        FTPClient ftp = new FTPClient();
        try {
            if (!connetti(ftp, host, user, pwd)) {
                return false;
            }
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            try (InputStream in = new FileInputStream(source)) {
                return ftp.storeFile(remoteName, in);
            }
        } finally {
            chiudi(ftp);
        }
    }

    /**
     * Crea una cartella sul server via FTP.
     *
     * @param host server FTP, "host" o "host:porta"
     * @param user utente FTP
     * @param pwd password FTP
     * @param dir cartella da creare
     * @return true se la cartella e' stata creata
     */
    public static boolean CreateDirServer(String host, String user, String pwd, String dir) throws IOException {
        FTPClient ftp = new FTPClient();
        try {
            return connetti(ftp, host, user, pwd) && ftp.makeDirectory(dir);
        } finally {
            chiudi(ftp);
        }
    }

    private static boolean connetti(FTPClient ftp, String host, String user, String pwd) throws IOException {
        String[] hostPorta = host.split(":");
        ftp.setControlEncoding("UTF-8");
        ftp.connect(hostPorta[0], hostPorta.length > 1 ? Integer.parseInt(hostPorta[1]) : FTP.DEFAULT_PORT);
        if (!ftp.login(user, pwd)) {
            return false;
        }
        ftp.enterLocalPassiveMode();
        return true;
    }

    private static void chiudi(FTPClient ftp) {
        try {
            if (ftp.isConnected()) {
                ftp.logout();
                ftp.disconnect();
            }
        } catch (IOException e) {
            Logger.getLogger("").warning(e.toString());
        }
    }

    /**
     * Invia al server una segnalazione d'errore (modulo scripts/ticket). Non lancia eccezioni:
     * un invio fallito viene solo scritto nel log.
     *
     * @param message messaggio o stack trace dell'errore
     * @param requestInfo la richiesta che ha causato l'errore
     * @param url indirizzo RPC del server
     */
    public static void Ticket(String message, String requestInfo, String url) {
        try {
            String params = "RPC_modulo=scripts/ticket&RPC_azione=ticket"
                    .concat("&messaggio=").concat(URLEncoder.encode(message, StandardCharsets.UTF_8))
                    .concat("&richiesta=").concat(URLEncoder.encode(requestInfo, StandardCharsets.UTF_8));
            post(url, params, "UTF-8");
        } catch (Exception e) {
            Logger.getLogger("").severe("Ticket non inviato: ".concat(e.toString()));
        }
    }
}
