/*
 * Static hub for a Swing client: init creates the resources, temp and temp/icons folders, trims
 * oversized log files and attaches a file handler to the root logger, then readConf loads the
 * configuration into sysconf. Every server helper reads sysconf, so readConf must have succeeded
 * first, and the URL-based helpers use SSL only when the configured port is 443. ServerCall sends
 * RPC requests to lib/RPC_inizio.php and keeps the returned Document in the shared RPC_Document;
 * failures are logged and, when AbilitazioneTicket is set, reported through Ticket. The icon and
 * sound helpers keep a local file cache under temp, downloading missing files and falling back to
 * a placeholder.
 */
package torrelor;

import torrelor.check.cybMessage;
import torrelor.disk.cybFile;
import torrelor.http.cybHTTP;
import torrelor.xml.cybXMLSerializer;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.TrayIcon;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

import org.w3c.dom.Document;

public class cybApp {

    /**
     * Null until readConf succeeds; ServerCall, ServerFile, the upload helpers, checkPrinters()
     * and Ticket all dereference it.
     */
    public static lanmeRix_2 sysconf;                                          // Class for the configuration data
    public static Font AppDefaultFont = new Font("DejaVu Serif", Font.PLAIN, 12);// Font
    public static String  configFile = "resources/config.xml";                 // path of the XML conffile
    /**
     * Sent as RPC_sid with every ServerCall and Ticket request.
     */
    public static String IdSessione = "";                                       // idsession of the login
    public static String Database   = "";                                       // Database code
    /**
     * Overwritten by each ServerCall whose cybHTTP call returns without throwing; a failing call
     * returns null but leaves the previous Document here.
     */
    public static Document RPC_Document;                                        // xml Document from the server
    /**
     * The empty name selects the root logger, so the file handler added in init also receives
     * records from every other logger that forwards to the root.
     */
    public static Logger cybLog = Logger.getLogger("");                         // Log files
    public static Vector<JFrame> lstWindows = new Vector<>(1,1);
    public static Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    public static Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    public static Cursor clickCursor = new Cursor(Cursor.HAND_CURSOR);
    /**
     * Set by init only when the main log file was deleted for size, so that the cleanup marker is
     * written into the new file.
     */
    public static boolean cleaning = false;                                     // To clean the Log files
    public static ArrayList<Image> imageList = new ArrayList<>();               // List of Icons

    public static String nomeIconGo = "go_24";                                  // icon for the GO button : change on your preferences
    public static String nomeiconLista = "search_24";                           // icon for the LIST button : change on your preferences
    public static boolean isMac = false;

    public static String NomeCompany = "Example Software SRL";                  // change it
    public static String SitoCompany = "http://www.company.example";            // change it
    public static boolean trayIconCheck = false;                                // for the Systemtray icon
    public static TrayIcon trayIcon;
    /**
     * Checked by ServerCall before it sends a ticket for a failed request.
     */
    public static boolean AbilitazioneTicket = true;                            // for the Self Ticketing System

    public static String NomeProgramma = "cybApp";

    public static void init() {                                                 // Executed at the begin of the application init
        // Try to create necessary Dir
        File resdir = new File("resources");
        if (!resdir.exists()) {
            resdir.mkdirs();
        }
        File tempdir = new File("temp");
        if (!tempdir.exists()) {
            tempdir.mkdirs();
        }
        File iconsdir = new File("temp/icons");
        if (!iconsdir.exists()) {
            iconsdir.mkdirs();
        }

        // find OS
        String nomeSistemaOperativo = System.getProperty("os.name");
        // Prefix test on the first three characters, case sensitive: "Mac OS X" gives isMac true,
        // while "Windows 10" gives "Win" and false.
        if (nomeSistemaOperativo.substring(0, 3).equals("Mac")) {
            isMac = true;
        } else {
            isMac = false;
        }

        // control the size of the log files : max 7MByte each - if bigger delete
        File log = new File("resources/MyFramework.log");
        // File.length() returns 0 for a missing file, so an absent log is never deleted; only this
        // main log sets cleaning, while the numbered copies and the updater log (2000000-byte
        // limit) are removed without a marker.
        if (log.length() > 7000000) {
            log.delete();
            cleaning = true;
        }
        
        File log1 = new File("resources/MyFramework.log.1");
        if (log1.length() > 7000000) {
            log1.delete();
        }

        File log2 = new File("resources/MyFramework.log.2");
        if (log2.length() > 7000000) {
            log2.delete();
        }

        File log3 = new File("resources/MyFramework.log.3");
        if (log3.length() > 7000000) {
            log3.delete();
        }

        File logUp = new File("resources/MyUpdater.log");
        if (logUp.length() > 2000000) {
            logUp.delete();
        }

        // Init the logger system
        try {
            // The markers are written with a plain FileWriter in append mode and closed before the
            // FileHandler opens the same file, also appending, so they come before the handler's
            // records.
            FileWriter OutLog = new FileWriter("resources/MyFramework.log", true);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            if (cleaning) {
                OutLog.write(sdf.format(cal.getTime()) + " --- PULITO FILE ---\n\n");
            }

            OutLog.write(sdf.format(cal.getTime()) + " --- START ---\n");
            OutLog.close();

            // No size limit or file count is passed, so this handler appends to the single file
            // without bound; the size check above at each start is what keeps it in check.
            FileHandler fh = new FileHandler("resources/MyFramework.log", true);

            cybApp.cybLog.addHandler(fh);
            cybApp.cybLog.setLevel(Level.INFO);

            // try to load the custom theme for the user interface if file nolook.lock does not exist -- to disable custom theme
            try {
                File lock = new File("resources/nolook.lock");
                // Creating resources/nolook.lock skips the look-and-feel attempts and keeps the
                // Swing default.
                if (!lock.exists()) {
                    // Windows
                    try {
                        // Each class name is tried in turn, the next only if the previous one
                        // throws; when all three fail, only an info record is logged and startup
                        // continues.
                        UIManager.setLookAndFeel(
                                "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    } catch (Exception e) {
                        // Mac
                        try {
                            UIManager.setLookAndFeel(
                                    "javax.swing.plaf.mac.MacLookAndFeel");
                        } catch (Exception ex) {
                            // Mac old
                            try {
                                UIManager.setLookAndFeel(
                                        "com.sun.java.swing.plaf.mac.MacLookAndFeel");
                            } catch (Exception exe) {
                                cybApp.cybLog.info("MacLookAndFeel non supportato");
                            }
                        }
                    }
                }
                SimpleFormatter formatter = new SimpleFormatter();
                fh.setFormatter(formatter);
            } catch (Exception e) {
                cybApp.cybLog.info("WindowsLookAndFeel non supportato");
            }

        } catch (IOException e) {
            // Any failure to write the log file ends the process with status 1 before the
            // application starts.
            cybLog.info("Impossibile scrivere nei files dell'applicazione");
            System.out.println("Impossibile scrivere nei files dell'applicazione");
            System.exit(1);
        }
    }

    public static void readConf() {
        try {
            // Any failure, including a stored object of another class failing this cast, is
            // logged, passed to cybMessage.MSGBASE and ends the process with status 0.
            cybApp.sysconf = (lanmeRix_2) cybXMLSerializer.read(cybApp.configFile);
            } catch (Exception ex) {
            cybApp.cybLog.severe("Configurazione corrotta, contattare l'assistenza.");
            cybMessage.MSGBASE(null, "Configurazione corrotta, contattare l'assistenza.");
            System.exit(0);
        }
    }

    public static boolean ServerFile(String path, String filename) {
        try {
            String StrUrl = cybApp.sysconf.getServer_BaseUrl() + filename;
            boolean ssl = false;
            // SSL is chosen by the port alone, with only exactly 443 setting it; the scheme in the
            // base URL is not consulted.
            if (cybApp.sysconf.getServer_Port() == 443) {
                ssl = true;
            }

            return cybHTTP.ServerFile(path, StrUrl, ssl);
        } catch (MalformedURLException ex) {
            cybApp.cybLog.severe(ex.toString());
        } catch (IOException ex) {
            cybApp.cybLog.severe(ex.toString());
        }

        return false;
    }

    public static boolean ServerFileDoc(String path, String filename) {
        try {
            // Same as ServerFile but built from getFTPServer_BaseUrl, which in lanmeRix_2 produces
            // the same string as getServer_BaseUrl.
            String StrUrl = cybApp.sysconf.getFTPServer_BaseUrl() + filename;
            boolean ssl = false;
            if (cybApp.sysconf.getServer_Port() == 443) {
                ssl = true;
            }

            return cybHTTP.ServerFile(path, StrUrl, ssl);
        } catch (MalformedURLException ex) {
            cybApp.cybLog.severe(ex.toString());
        } catch (IOException ex) {
            cybApp.cybLog.severe(ex.toString());
        }

        return false;
    }

    public static String RetrieveIconPath(String icon, String ext, String pathServer, Boolean override, Boolean bug) {

        // Placeholder taken from the same cache folder when a download fails and bug is true.
        String filebase = "temp/icons/bug_16.png";
        String filedest = "temp/icons/".concat(icon).concat(".").concat(ext);        
        File f = new File(filedest);
       
        // override forces a fresh download by deleting the cached copy first; override and bug are
        // unboxed, so neither may be null.
        if (override){
            f.delete();
        }        

        // Example: icon "go_24", ext "png" and pathServer "img/icons/" cache to
        // temp/icons/go_24.png and download base URL + "img/icons/go_24.png".
        if (!f.exists()) {
            boolean check = ServerFile(filedest, pathServer.concat(icon).concat(".").concat(ext));
            
            if (!check){
                if (bug){
                    cybFile.Copy(filebase, filedest);
                }
            }
        }
        
        // The path is returned even when neither the download nor the placeholder copy produced a
        // file, so callers may get a name that does not exist.
        return filedest;
    }

    public static String RetrieveSoundPath(String icon, String ext) {
        // Same cache-then-download scheme as RetrieveIconPath, but under temp/sound with the
        // remote folder fixed to "sound/", no override, and the fallback copy made on every failed
        // download.
        String filebase = "temp/sound/bug_16.png";
        String filedest = "temp/sound/".concat(icon).concat(".").concat(ext);
        File f = new File(filedest);
        if (!f.exists()) {
            boolean check = ServerFile(filedest, "sound/".concat(icon).concat(".").concat(ext));
            if (!check){
                cybFile.Copy(filebase, filedest);
            }
        }
        return filedest;
    }

    public static ImageIcon RetrieveIcon(String icon) {
        // The RetrieveIcon overloads default to ext "png", pathServer "img/icons/" and override
        // false, and every one of them requests the placeholder fallback.
        return new ImageIcon(RetrieveIconPath(icon, "png", "img/icons/", false, true));
    }

    public static ImageIcon RetrieveIcon(String icon, Boolean override) {
        return new ImageIcon(RetrieveIconPath(icon, "png", "img/icons/", override, true));
    }
    
    public static ImageIcon RetrieveIcon(String icon, String ext) {
        return new ImageIcon(RetrieveIconPath(icon, ext, "img/icons/", false, true));
    }

    public static ImageIcon RetrieveIcon(String icon, String ext, Boolean override) {
        return new ImageIcon(RetrieveIconPath(icon, ext, "img/icons/", override, true));
    }

    public static ImageIcon RetrieveIcon(String icon, String ext, String pathServer) {
        return new ImageIcon(RetrieveIconPath(icon, ext, pathServer, false, true));
    }

    public static ImageIcon RetrieveIcon(String icon, String ext, String pathServer, Boolean override) {
        return new ImageIcon(RetrieveIconPath(icon, ext, pathServer, override, true));
    }

    public static boolean UploadFile(String filename, File source) {
        String host = "";

        try {
            // Host, user and password all come from sysconf; on any exception the error is logged,
            // passed to cybMessage.MSGBASE, and false is returned.
            host = cybApp.sysconf.getFTP_Host();

            boolean checkFtp = cybHTTP.UploadFile(host, cybApp.sysconf.getUtenteFtp(), cybApp.sysconf.getPasswordFTP(), filename, source);

            return checkFtp;
        } catch (Exception e) {
            cybApp.cybLog.severe(e.toString());
            cybMessage.MSGBASE(null, "Impossibile effettuare l'upload del documento.");
        }

        return false;
    }

    /**
     * Same upload as UploadFile, but a failure is only logged, with no message call.
     */
    public static boolean UploadFileLogo(String filename, File source) {
        try {
            boolean checkFtp = cybHTTP.UploadFile(cybApp.sysconf.getFTP_Host(), cybApp.sysconf.getUtenteFtp(), cybApp.sysconf.getPasswordFTP(), filename, source);

            return checkFtp;
        } catch (Exception ex) {
            cybApp.cybLog.severe(ex.toString());
        }

        return false;
    }

    public static boolean CreateDirServer(String dirname) {
        try {
            // Uses the same FTP host and credentials as the uploads; any exception is logged and
            // gives false.
            boolean checkCreate = cybHTTP.CreateDirServer(cybApp.sysconf.getFTP_Host(), cybApp.sysconf.getUtenteFtp(), cybApp.sysconf.getPasswordFTP(), dirname);

            return checkCreate;
        } catch (Exception ex) {
            cybApp.cybLog.severe(ex.toString());
        }

        return false;
    }

    public static void saveConfig() {
        try {
            // Failures are only logged, so a caller cannot tell whether the file at configFile was
            // written.
            cybXMLSerializer.write(cybApp.sysconf, cybApp.configFile);
        } catch (Exception ex) {
            cybApp.cybLog.severe(ex.toString());
        }
    }

    public static boolean checkPrinters() {
        // A null flavor and null attributes list every installed print service; names are matched
        // exactly, case sensitive.
        PrintService printers[] = PrintServiceLookup.lookupPrintServices(null, null);
        boolean checkprint = false;
        for (PrintService printer : printers) {
            if (printer.getName().equals(cybApp.sysconf.getPrinter())) {
                checkprint = true;
            }
        }

        // True only when the configured name is set, non-empty and matches an installed printer; a
        // null name never matches, since equals(null) is false.
        if (cybApp.sysconf.getPrinter() != null && !cybApp.sysconf.getPrinter().isEmpty() && checkprint) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test for an explicit printer name instead of the configured one.
     */
    public static boolean checkPrinters(String stamp) {
        PrintService printers[] = PrintServiceLookup.lookupPrintServices(null, null);
        boolean checkprint = false;
        for (PrintService printer : printers) {
            if (printer.getName().equals(stamp)) {
                checkprint = true;
            }
        }

        if (stamp != null && !stamp.isEmpty() && checkprint) {
            return true;
        } else {
            return false;
        }
    }

    public static Document ServerCall(String call, String param) {
        // Delegates with errorHandled set to true.
        return cybApp.ServerCall(call, param, true);
    }

    public static void Ticket(Throwable e, String call, String param) {
        // Rebuilds the same URL and parameters as ServerCall but with param unescaped, and sends
        // the stack trace of e together with that request string.
        String StrUrl = cybApp.sysconf.getServer_BaseUrl() + "lib/RPC_inizio.php";
        String params = "RPC_sid=" + IdSessione + "&RPC_azienda=" + cybApp.sysconf.getAzienda()
                + "&RPC_modulo=" + call + "&" + param;
        String msg = getStackTraceForException(e);
        cybHTTP.Ticket(msg, " - REQUEST: ".concat(StrUrl).concat("?").concat(params), StrUrl);
    }

    public static void Ticket(String e, String call, String param) {
        // Variant that takes a ready message instead of an exception.
        String StrUrl = cybApp.sysconf.getServer_BaseUrl() + "lib/RPC_inizio.php";
        String params = "RPC_sid=" + IdSessione + "&RPC_azienda=" + cybApp.sysconf.getAzienda()
                + "&RPC_modulo=" + call + "&" + param;
        String msg = e;
        cybHTTP.Ticket(msg, " - REQUEST: ".concat(StrUrl).concat("?").concat(params), StrUrl);
    }

    private static String getStackTraceForException(Throwable e) {
        // 2000 is only the initial capacity; the buffer grows for longer traces.
        StringWriter  sw = new StringWriter(2000);
        PrintWriter   pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    /**
     * Sends the call to lib/RPC_inizio.php with the parameters the Ticket methods report. Returns
     * null on any error, after logging it and, with AbilitazioneTicket, sending a ticket.
     */
    public static Document ServerCall(String call, String param, boolean errorHandled) {
        try {
            String StrUrl = cybApp.sysconf.getServer_BaseUrl() + "lib/RPC_inizio.php";
            // Values are sent raw, so a literal % or + is escaped; %26 stays an escaped &.
            String p = param.replace("%26", "[!$£*]").replace("%2F", "/").replace("%", "%25")
                    .replace("+", "%2B").replace("[!$£*]", "%26");
            // The escaping above depends on its order: %26 is parked in a placeholder and %2F
            // decoded before every % is escaped, or they would turn into %2526 and %252F. For
            // example, "a=50%&b=1+1&c=x%26y%2Fz" becomes "a=50%25&b=1%2B1&c=x%26y/z", and a
            // literal "[!$£*]" in param would also come out as %26.
            String params = "RPC_sid=" + IdSessione + "&RPC_azienda=" + cybApp.sysconf.getAzienda()
                    + "&RPC_modulo=" + call + "&" + p;
            // the session id is not written to the log
            cybLog.info("REQUEST:".concat(StrUrl).concat("?").concat(params.replace("RPC_sid=" + IdSessione, "RPC_sid=***")));
            boolean ssl = false;
            if (cybApp.sysconf.getServer_Port() == 443) {
                ssl = true;
            }
            // errorHandled and the UTF-8 charset are passed through to cybHTTP unchanged.
            RPC_Document = cybHTTP.ServerCall(StrUrl, params, errorHandled, false, ssl, "UTF-8");
            return RPC_Document;
        } catch (Exception ex) {
            cybLog.severe(ex.toString());
            // If Ticket itself throws here, that exception is not caught and leaves ServerCall
            // instead of the null return.
            if (AbilitazioneTicket) {
                Ticket(ex, call, param);
            }
            return null;
        }
    }
}
