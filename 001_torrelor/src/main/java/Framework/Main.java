/*
 * Starts the desktop client and then serves as its shared static hub. main sets the look and feel,
 * prepares the working folders and log file, and loads the XML configuration. It then compares the
 * server's version with appVersion and either opens the menu or downloads and launches the
 * downloader before exiting. Afterwards the static fields (configuration, session id, menu frame,
 * window registry, tab ID counter) are read by every screen. The helpers route RPC calls to the
 * server, open screens as windows or menu tabs, and find or close them in lstWindows by frame name
 * and, for tabs, by ID. Nearly every helper needs main to have set sysconf and frmMenu first.
 */
package Framework;

import Framework.Report.ReportFatturato;
import Framework.Report.ReportSpedizioni;
import Framework.anagrafiche.AnagAzienda;
import Framework.anagrafiche.AnagAziendaRicerca;
import Framework.anagrafiche.AnagClienti;
import Framework.anagrafiche.AnagDestinatari;
import Framework.anagrafiche.AnagExportFatture;
import Framework.anagrafiche.AnagFatture;
import Framework.anagrafiche.AnagGeneraFatture;
import Framework.anagrafiche.AnagImport;
import Framework.anagrafiche.AnagInvioFatture;
import Framework.anagrafiche.AnagListaFatture;
import Framework.anagrafiche.AnagListaFattureCosti;
import Framework.anagrafiche.AnagListaSpedCosti_Ricerca;
import Framework.anagrafiche.AnagListaSpedizioniCosti;
import Framework.anagrafiche.AnagListino;
import Framework.anagrafiche.AnagListinoCopia;
import Framework.anagrafiche.AnagListinoCopiaFed;
import Framework.anagrafiche.AnagListinoFed;
import Framework.anagrafiche.AnagProfilo;
import Framework.anagrafiche.AnagProfiloClienti;
import Framework.anagrafiche.AnagRigaFattura;
import Framework.anagrafiche.AnagStampaFatture;
import Framework.anagrafiche.AnagUtenti;
import Framework.anagrafiche.ExportFattureCsv;
import Framework.anagrafiche.RisultatiFat;
import Framework.anagrafiche.RisultatiFatSped;
import Framework.anagrafiche.StampaListaFattureInviate;
import Framework.parametri.ParamDataSistema;
import Framework.parametri.ParamEMail;
import Framework.parametri.ParamNumeratori;
import Framework.parametri.ParamPercorsi;
import Framework.parametri.ParamSpese;
import Framework.parametri.ParamStampante;
import Framework.parametri.Parametri;
import Framework.spedizioni.CalcoloTempiBrowser;
import Framework.spedizioni.CalcoloTempiBrowserUPS;
import Framework.spedizioni.CondizioniBrowser;
import Framework.spedizioni.CondizioniBrowserUPS;
import Framework.spedizioni.Etichette;
import Framework.spedizioni.Filtro;
import Framework.spedizioni.FiltroConfermate;
import Framework.spedizioni.FiltroSpedVistate;
import Framework.spedizioni.Risultati;
import Framework.spedizioni.RisultatiConfermate;
import Framework.spedizioni.RisultatiVistate;
import Framework.spedizioni.Ritiri;
import Framework.spedizioni.RitiriStampa;
import Framework.spedizioni.Spedizioni;
import Framework.spedizioni.StampaTotaliServizio;
import Framework.spedizioni.StampaTracking;
import Framework.spedizioni.Tracking;
import Framework.tabelle.TabArticoli;
import Framework.tabelle.TabArticoliCopia;
import Framework.tabelle.TabBanche;
import Framework.tabelle.TabComuni;
import Framework.tabelle.TabCondPagam;
import Framework.tabelle.TabCondPagamTest;
import Framework.tabelle.TabContratti;
import Framework.tabelle.TabIva;
import Framework.tabelle.TabLingue;
import Framework.tabelle.TabNavette;
import Framework.tabelle.TabNazioni;
import Framework.tabelle.TabProvince;
import Framework.tabelle.TabRegioni;
import Framework.tabelle.TabSupCar;
import Framework.tabelle.TabSupCarFed;
import Framework.tabelle.TabTipiSped;
import Framework.tabelle.TabValuta;
import Framework.tabelle.TabZone;

import lanmeRix.Config;

import torrelor.check.cybMessage;
import torrelor.date.cybCal;
import torrelor.date.cybDate;
import torrelor.disk.cybFile;
import torrelor.http.cybHTTP;
import torrelor.pdf.cybPDFPreview;
import torrelor.swing.RoundedBorder;
import torrelor.swing.cybForms;
import torrelor.swing.cybFrame;
import torrelor.swing.cybPanel;
import torrelor.update.cybUpdater;
import torrelor.update.cybUpdaterEvent;
import torrelor.update.cybUpdaterEventListener;
import torrelor.utility.cybUtility;
import torrelor.xml.cybXMLSerializer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;

public class Main {
    public static Font AppDefaultFont = new Font("DejaVu Serif",Font.PLAIN,12);
    /**
     * Relative path, so it resolves against the working directory (user.dir). main reads it at
     * startup, the sys_config branch of ApriFase reads it again after the dialog, and saveConfig
     * writes it back.
     */
    public static String configFile = "resources/config.xml";
    /**
     * Compared by exact string equality with the server's version element in main. Any difference,
     * including a server version that is lower, sends startup down the update path instead of
     * opening the menu.
     */
    public static String appVersion = "3.1.23";
    /**
    * Peso del volume Internazionale.
    */
    public static int pesoVolume = 5000;
    /**
    * Peso del volume Nazionale.
    */
    public static int pesoVolume_naz = 3333;
    /**
     * Created in main only when the versions match. ServerCall, the tab helpers, Cursor,
     * PosizionaMaschera and AggiornaLogo all dereference it, so they only work after a successful
     * startup.
     */
    public static Menu frmMenu;
    /**
     * Sent as RPC_sid in every ServerCall request and masked as *** in the request log line.
     * Nothing in this class assigns it, so it stays empty until another screen sets it.
     */
    public static String IdSessione = "";
    /**
     * Replaced in main by the deserialized config file. If reading fails it becomes a default
     * Config. The shutdown hook writes it back through saveConfig, so edits made at runtime
     * persist.
     */
    public static Config sysconf;
    public static Document RPC_Document;
    /**
     * The root logger (name ""). The FileHandler that main attaches to it therefore receives
     * records from every logger in the JVM, including the class logger used in main's outer catch.
     */
    public static Logger cybLog = Logger.getLogger("");
    /**
     * Registry of every screen opened through this class. It holds both standalone windows and
     * frames whose PanelContainer lives in a menu tab. Lookups match on JFrame.getName() and, for
     * tab frames, on the cybFrame ID. Initial capacity 1, growing by 1 per addition.
     */
    public static Vector<JFrame> lstWindows = new Vector<JFrame>(1, 1);
    public static Utente sysUtente;
    
    /**
     * Corner radius shared by greybord, redbord and the tooltip border built in main.
     */
    public static final int RADIUS = 6;
    public static Color defaultBorder = Color.LIGHT_GRAY;
    public static Color defaultBg = Color.WHITE;
    public static Color errorBorder = Color.RED;
    public static Color errorBg = Color.decode("#FFCCCC");
    /**
     * greybord and redbord form a normal/error pair. redbord is drawn in errorBorder (red), and
     * errorBg is the matching light-red background for a field in error.
     */
    public static Border greybord = new RoundedBorder(RADIUS);
    public static Border redbord = new RoundedBorder(RADIUS, errorBorder);
    
    public static Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    public static Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    
    public static String descAzienda = "";
    public static String codAzienda = "";
    /**
     * Passed as the fifth argument to cybHTTP.ServerCall on every RPC. The startup version check
     * passes false in that position instead.
     */
    public static boolean AbilitazioneTicket = false;
    /**
     * Set by main when the main log exceeded the size limit and was deleted. It causes the "PULITO
     * FILE" marker line to be written before START.
     */
    public static boolean cleaning = false;
    /**
     * Filled in main with five logo sizes (15, 16, 24, 32, 64), each fetched through RetrieveIcon.
     */
    public static ArrayList<Image> imageList = new ArrayList<Image>();
    /**
     * Set from os.name in main. It adds title padding in ApriTab and selects the file-naming
     * strategy in NomePDF and NomeCSV.
     */
    public static boolean isMac = false;
    /**
     * Next tab ID. ApriTab stamps it, as a string, on both the frame and its PanelContainer, then
     * increments it. This class only ever increments it, so IDs stay distinct within a run (100,
     * 101, 102…).
     */
    public static int IDCount = 100;
    
    public static String NomeProgramma = "Spedizioni";
    
    public static boolean pronto = false;
    public static String SitoCompany = "http://www.vendor.example";
    public static boolean trayIcon = false;
    
    public static Document MenuXML;
    
    public static Cursor clickCursor = new Cursor(Cursor.HAND_CURSOR);
    
    /**
     * Anonymous ArrayList subclass whose instance initializer adds 29 two-letter country codes.
     * The serialVersionUID is declared because ArrayList is Serializable. It is a plain public
     * mutable list, so contains() is a linear scan and nothing prevents other code from adding or
     * removing codes.
     */
    public static Collection<String> un_dollaro_dogana = new ArrayList<String>() {
            private static final long serialVersionUID = 1L;

            {
            add("CS"); // Serbia e Montenegro
            add("DZ"); // Algeria
            add("AU"); // Australia
            add("BY"); // Bielorussia
            add("CA"); // Canada
            add("CN"); // Cina
            add("SV"); // El Salvador
            add("GE"); // Georgia
            add("ID"); // Indonesia
            add("JP"); // Giappone
            add("KW"); // Kuwait
            add("KG"); // Kirghizistan
            add("LY"); // Lybian Arab Jamahiriya
            add("MD"); // Moldavia
            add("MN"); // Mongolia
            add("NP"); // Nepal
            add("NZ"); // Nuova Zelanda
            add("PG"); // Papua New Guinea
            add("RO"); // Romania
            add("RU"); // Russia
            add("WS"); // Samoa
            add("SK"); // Slovacchia
            add("SI"); // Slovenia
            add("KR"); // South Korea
            add("TO"); // Tonga
            add("TM"); // Turkmenistan
            add("UZ"); // Uzbekistan
            add("RS"); // Serbia
            add("TW"); // Taiwan
            }
    };
    
    /** Applicazione in entrata
     * @param args Parametri da applicazione
     */
    public static void main(String[] args) {
        // Look-and-feel fallback chain. It tries the Windows class, then two Mac class names, and
        // each failure drops into the next catch. If all three fail the default look and feel
        // stays and only an info line is logged. That line reaches only the root logger's default
        // console handler, because the file handler is attached later.
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }  catch (Exception e) {
            try {
                UIManager.setLookAndFeel("javax.swing.plaf.mac.MacLookAndFeel");
            }  catch (Exception ex) {
                try {
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
                }  catch (Exception exe) {
                    cybLog.info("MacLookAndFeel non supportato");
                }
            }
        }
        // Tooltip and titled-border styling. The tooltip gets a black rounded border and both use
        // DejaVu Serif. The empty catch means a styling failure never stops startup.
        try{
            RoundedBorder bord = new RoundedBorder(RADIUS);
            bord.borderColor = Color.black;
            
            UIManager.put("ToolTip.font", new Font("DejaVu Serif",Font.PLAIN,12));
            UIManager.put("ToolTip.border", bord);
            
            UIManager.put("TitledBorder.font", new Font("DejaVu Serif",Font.PLAIN, 11));
        } catch(Exception e){
        }
        
        String nomeSistemaOperativo = System.getProperty("os.name");
        // Only the "Mac" prefix of os.name is checked. On Mac, args[0] replaces user.dir, and
        // AppPath() resolves new File("") against user.dir, so every later path (resources, temp,
        // logs, config) moves with it. With no argument, the ArrayIndexOutOfBoundsException is
        // swallowed and the current directory stays.
        if (nomeSistemaOperativo.substring(0, 3).equals("Mac")) {
            isMac = true;
            try{
                System.setProperty("user.dir", args[0]);
            }
            catch(Exception e){
            }
        } else {
            isMac = false;
        }
        try {
            // A fresh Utente for the session, created before anything that could fail.
            sysUtente = new Utente();
            // Working folders under AppPath(): resources, temp, temp/icons, temp/report and
            // temp/report/img. A temp folder that already exists is emptied with
            // cybFile.cleanDirectory, so files left by the previous run are discarded. The
            // subfolders are checked after that step, so they exist whichever branch ran.
            File resourcesDir = new File(AppPath() + "resources");
            if (!resourcesDir.exists()) {
                resourcesDir.mkdirs();
            }
            File tempDir = new File(AppPath() + "temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            } else {
                cybFile.cleanDirectory(tempDir);
            }
            File iconsDir = new File(AppPath() + "temp/icons");
            if (!iconsDir.exists()) {
                iconsDir.mkdirs();
            }
            
            File reportDir = new File(AppPath().concat("temp/report"));
            if (!reportDir.exists()) {
                reportDir.mkdirs();
            }
            File imgDir = new File(AppPath().concat("temp/report/img"));
            if (!imgDir.exists()) {
                imgDir.mkdirs();
            }
            
            // Simple size rotation. A main log larger than 7,000,000 bytes is deleted before the
            // FileHandler reopens it, and cleaning is recorded. File.length() returns 0 for a
            // missing file, so a first run passes this check untouched.
            File log = new File(AppPath() + "resources/MyFramework.log");
            if (log.length() > 7000000) {
                log.delete();
                cleaning = true;
            }
            // Opened in append mode and attached to the root logger. The root level is set to
            // INFO, so info calls throughout the program are written. The SimpleFormatter replaces
            // FileHandler's default XML formatter, giving plain text lines.
            FileHandler fh = new FileHandler(AppPath() + "resources/MyFramework.log", true);
            cybLog.addHandler(fh);
            cybLog.setLevel(Level.INFO);
            SimpleFormatter formatter = new SimpleFormatter();
            fh.setFormatter(formatter);
            // Set here, before any HTTP call made by this method, and logged so the log shows the
            // setting was applied.
            System.setProperty("java.net.preferIPv4Stack", "true");
            cybLog.info("java.net.preferIPv4Stack -> true");
            
            // The numbered siblings use the same 7,000,000-byte limit. The updater's own log uses
            // a lower 2,000,000-byte limit. Each is deleted only when it exists and exceeds its
            // limit.
            File log1 = new File(AppPath() + "resources/MyFramework.log.1");
            if (log1.length() > 7000000) {
                log1.delete();
            }
            File log2 = new File(AppPath() + "resources/MyFramework.log.2");
            if (log2.length() > 7000000) {
                log2.delete();
            }
            File log3 = new File(AppPath() + "resources/MyFramework.log.3");
            if (log3.length() > 7000000) {
                log3.delete();
            }
            File logUp = new File(AppPath() + "resources/MyUpdater.log");
            if (logUp.length() > 2000000) {
                logUp.delete();
            }
            // A second writer appends plain marker lines straight into the same file the
            // FileHandler uses, bypassing the formatter. Timestamps use yyyy-MM-dd HH:mm:ss, and
            // the optional "PULITO FILE" line comes before START, so a truncated log begins with
            // both markers.
            FileWriter OutLog = new FileWriter(AppPath() + "resources/MyFramework.log", true);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (cleaning == true) {
                OutLog.write(sdf.format(cal.getTime()) + " --- PULITO FILE ---\n\n");
            }
            OutLog.write(sdf.format(cal.getTime()) + " --- START ---\n");
            OutLog.close();
            
            // A default Config is assigned first so sysconf is never null. If deserialization
            // throws, including when the file does not exist yet, the exception is logged and a
            // new default is used. The shutdown hook later writes the file, so a first run creates
            // it at exit.
            sysconf = new Config();
            // READ CONFIG XML
            try {
                sysconf = (Config) cybXMLSerializer.read(configFile);
            } catch (Exception ex) {
                cybLog.info(ex.toString());
                sysconf = new Config();
            }
            
            try {
                // TLS is chosen only by port: 443 means SSL, any other port means plain HTTP.
                // ServerFile and ServerCall repeat the same rule.
                boolean ssl = false;
                if (Main.sysconf.getServer_Port() == 443) {
                    ssl = true;
                }
                
                // The logos are loaded before the version check. Each RetrieveIcon call downloads
                // the image into temp/icons if it is missing, or copies the placeholder icon when
                // the download fails, so these calls succeed even offline.
                imageList.add(RetrieveIcon("logo15").getImage());
                imageList.add(RetrieveIcon("logo16").getImage());
                imageList.add(RetrieveIcon("logo24").getImage());
                imageList.add(RetrieveIcon("logo32").getImage());
                imageList.add(RetrieveIcon("logo64").getImage());
                
                // Version check with empty parameters, without error handling or ticket, in UTF-8.
                // Any failure in this try ends the program through the catch below with the
                // no-connection message and System.exit(0). That includes network errors, a parse
                // error, or a response without a version element (item(0) returns null and
                // getTextContent throws).
                Document XMLVer = cybHTTP.ServerCall(sysconf.getServer_BaseUrl() + "checkversion.php", "", false, false, ssl, "UTF-8");
                String newver = XMLVer.getElementsByTagName("version").item(0).getTextContent();
                if (newver.equals(appVersion)) {
                    // The shutdown hook is registered only on this path. Once the menu is open,
                    // any JVM exit logs PROGRAM CLOSE and saves the configuration through
                    // saveConfig. On the update path no hook exists, so the configuration is not
                    // written when that path exits.
                    Runtime.getRuntime().addShutdownHook(new Thread() {
                        public void run() {
                            cybLog.info("--- PROGRAM CLOSE ---");
                            saveConfig();
                        }
                    }); // Nessun aggiornamento
                    // The menu is made visible first and then centered by cybForms.CenterWindow.
                    frmMenu = new Menu();
                    frmMenu.setVisible(true);
                    cybForms.CenterWindow(frmMenu);
                } else {
                    // Update
                    if (cybMessage.MSGNEWVERSION() != -1) {
                        cybLog.info("Updating Downloader.jar...");
                        
                        // The downloader archive is fetched from the server's updates folder as
                        // downloader.zip into AppPath() and then extracted into AppPath(). The two
                        // log lines record the local zip path and the remote URL before the
                        // transfer starts.
                        File downloader = new File(AppPath() + "Downloader.jar");
                        String nomedownloader = "downloader";
                        cybLog.info("percorso zip: " + AppPath() + nomedownloader + ".zip");
                        cybLog.info(sysconf.getServer_BaseUrl() + "/updates/" + nomedownloader + ".zip");
                        cybUpdater updater = new cybUpdater(sysconf.getServer_BaseUrl() + "/updates/" + nomedownloader + ".zip", AppPath() + nomedownloader + ".zip", AppPath(), ssl);
                        updater.setShowMe(false);
                        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                        // Centers the updater window with the screen size and the updater's
                        // current size, the same formula PosizionaMaschera uses.
                        updater.setLocation((dim.width - updater.getSize().width) / 2, (dim.height - updater.getSize().height) / 2);
                        updater.setIconImage(new ImageIcon("logo5.gif").getImage());
                        
                        try {
                            // Look and feel is set again before the updater runs. A failure only
                            // prints the stack trace.
                            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The old Downloader.jar is removed before the update so the extracted
                        // copy takes its place. A failed delete is logged as severe but the update
                        // still continues. The else branch also runs when no old file existed.
                        if (downloader.exists() && !downloader.delete()) {
                            cybLog.severe("Downloader.jar non eliminato");
                        } else {
                            cybLog.info("Downloader.jar deleted");
                        }
                        
                        // Hand-off between threads. updater.start() runs the download elsewhere,
                        // and await() blocks this main thread until the listener's UpdateFinished
                        // callback calls countDown(). The count is 1, so one finish event releases
                        // it. There is no timeout, so the wait lasts until that event fires.
                        final CountDownLatch fineAggiornamento = new CountDownLatch(1);
                        updater.addUpdaterEventListener(new cybUpdaterEventListener() {
                            public void cybUpdaterEventUpdateFinished(cybUpdaterEvent evt) {
                                cybLog.info("Downloader updated...");
                                fineAggiornamento.countDown();
                            }
                            // Phase updates only write a log line and do not touch the latch.
                            public void cybUpdaterEventPhaseUpdated(cybUpdaterEvent evt) {
                                cybLog.info("Unzipping...");
                            }
                            
                        });
                        updater.start(); // avvia l'aggiornamento del downloader
                        cybLog.info("updater started... suspending Main Thread...");
                        fineAggiornamento.await(); // attendo la fine dell'aggiornamento
                        
                        try {                            
                            // Launches the freshly extracted Downloader.jar in a separate JVM and
                            // passes it the application folder. exec does not wait for the child
                            // process, and System.exit(0) follows at once. If exec throws, the
                            // error is logged and main simply returns without ever creating the
                            // menu.
                            Runtime.getRuntime().exec(new String[] {"java", "-jar", AppPath() + "Downloader.jar", AppPath()});
                            cybLog.info("UPDATING...");
                            System.exit(0);
                        } catch (IOException ex) {
                            cybLog.severe(ex.toString());
                        }
                    } else {
                        // The update was declined, so the program exits without opening the menu.
                        System.exit(0);
                    }
                }
            } catch (Exception ex) {
                // Reached for any failure in the version check or update path. The user sees the
                // no-connection message and the program exits.
                cybLog.severe(ex.toString());
                cybMessage.MSGNOCONNECT();
                System.exit(0);
            }
        } catch (Exception ex) {
            // Reached only by failures before the configuration step, such as folder or log-file
            // creation. It logs through the class logger, which the root handler also receives if
            // it was already attached.
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Serializes sysconf back to configFile, overwriting it. Errors are only logged. main's
     * shutdown hook calls it.
     */
    public static void saveConfig() {
        try {
            cybXMLSerializer.write(sysconf, Main.configFile);
        } catch (Exception ex) {
            cybLog.severe(ex.toString());
        }
    }
    
    /**
    * Controlla se la stampante configurata esiste tra quelle installate.
    * Ritorna true se la stampante selezionata esiste veramente altrimenti false.
    **/
    public static boolean checkPrinters() {
        // Passing null for both flavor and attributes returns every installed print service. The
        // loop compares each name with the configured printer and does not stop at the first
        // match.
        PrintService[] printers = PrintServiceLookup.lookupPrintServices(null, null);
        boolean checkprint = false;
        for (PrintService printer : printers) {
            if (printer.getName().equals(Main.sysconf.getPrinter())) {
                checkprint = true;
            }
        }
        // A null or empty configured name gives false even if a match were possible. With a null
        // name, equals(null) is false for every printer, so the loop above stays harmless and this
        // check does the rejecting. Example: configured "HP1", installed {"PDF","HP1"} returns
        // true; installed {"PDF"} returns false.
        if (Main.sysconf.getPrinter() == null || Main.sysconf.getPrinter().isEmpty() || checkprint == false) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Shorthand for a PNG icon; see RetrieveIconPath for how the file is obtained.
     */
    public static ImageIcon RetrieveIcon(String icon) {
        return new ImageIcon(RetrieveIconPath(icon,"png"));
    }
    
    public static ImageIcon RetrieveIcon(String icon, String ext) {
        return new ImageIcon(RetrieveIconPath(icon, ext));
    }
    
    /**
     * Local cache in temp/icons. A missing file is downloaded from img/icons/<name>.<ext> on the
     * server. If the download fails, the placeholder bug_16.png is copied under the requested
     * name, so later calls find a file and do not retry the server. The returned path always
     * points into temp/icons. Example: ("logo32","png") gives <AppPath>temp/icons/logo32.png.
     */
    public static String RetrieveIconPath(String icon, String ext) {
        String filebase = "temp/icons/bug_16.png";
        String filedest = AppPath() + "temp/icons/".concat(icon).concat(".").concat(ext);
        File f = new File(filedest);
        if (!f.exists()) {
            if (!ServerFile(filedest, "img/icons/".concat(icon).concat(".").concat(ext))) {
                cybFile.Copy(filebase, filedest);
            }
        }
        return filedest;
    }
    
    /**
     * Builds the URL as base URL plus the relative file name and uses the port-443 rule for SSL.
     * It returns cybHTTP's result. Malformed URLs and IO errors are logged and turned into false,
     * which is what triggers the placeholder copy in RetrieveIconPath.
     */
    public static boolean ServerFile(String path, String filename) {
        try {
            String StrUrl = Main.sysconf.getServer_BaseUrl() + filename;
            boolean ssl = false;
            if (Main.sysconf.getServer_Port() == 443) {
                ssl = true;
            }
            return (cybHTTP.ServerFile(path, StrUrl, ssl));
        } catch (MalformedURLException ex) {
            cybLog.severe(ex.toString());
        } catch (IOException ex) {
            cybLog.severe(ex.toString());
        }
        return false;
    }
    
    /**
    * Esegue una chiamata al server.
    * @param call Il nome del file dove fare la chiamata.
    * @param param Parametro string da passare.
    * @return Document Temp
    */
    public static Document ServerCall(String call, String param) {
        // Same as the three-argument form with errorHandled set to false.
        return ServerCall(call, param, false);
    }
    
    /**
    * Esegue una chiamata al server.
    * @param call Il nome del file dove fare la chiamata.
    * @param param Parametro string da passare.
    * @param errorHandled Passato a cybHTTP per la gestione degli errori.
    * @return Document Temp o null in caso di errore
    */
    public static Document ServerCall(String call, String param, boolean errorHandled) {
        // Always targets the first configured database. An empty database array throws here, lands
        // in the outer catch, and the method returns null.
        try {
            String[] db = Main.sysconf.getDatabases();
            String StrUrl = Main.sysconf.getServer_BaseUrl() + "lib/RPC_inizio.php";
            String p = param;
            // Re-encodes a parameter string that is partly URL-encoded already. Order matters: %26
            // is parked in a placeholder and %2F is decoded before every remaining % is escaped.
            // Otherwise they would become %2526 and %252F. Trace: "a=1%262&b=x%2Fy&c=50%+1"
            // becomes "a=1%262&b=x/y&c=50%25%2B1". Any other encoded sequence, such as %20, is
            // escaped again to %2520.
            p = p.replace("%26", "[!$£*]");
            p = p.replace("%2F", "/");
            p = p.replace("%", "%25");
            p = p.replace("+", "%2B");
            p = p.replace("[!$£*]", "%26");
            // Fixed field order: session id, module (the call argument), database, then the
            // caller's parameters, joined with &.
            String params =  "RPC_sid=" + Main.IdSessione + "&RPC_modulo=" + call + "&RPC_db=" + db[0] + "&" + p;
            // l'id di sessione non va scritto nel log
            String logParams = "RPC_sid=***&RPC_modulo=" + call + "&RPC_db=" + db[0] + "&" + p;
            
            cybLog.info("REQUEST:".concat(StrUrl).concat("?").concat(logParams.replace("+", "%2B")));
            
            try {
                boolean ssl = false;
                if (Main.sysconf.getServer_Port() == 443) {
                    ssl = true;
                }
                // Uses the caller's errorHandled flag and the global AbilitazioneTicket, with SSL
                // by port. The response is parsed as an XML Document.
                Document Temp = cybHTTP.ServerCall(StrUrl, params, errorHandled, AbilitazioneTicket, ssl, "UTF-8");
                
                // Server status banner. A non-empty short element is shown only while the menu
                // label reads "Pronto": it sets the text, beeps and shows an icon, and opens the
                // long text in a dialog unless block is "1" or "L". Once a message is shown, later
                // messages leave it in place until a response with an empty short resets the
                // label. Each response must carry short, and block when a message is shown;
                // otherwise the resulting exception makes the method return null.
                if (!(Temp.getElementsByTagName("short").item(0).getTextContent().trim()).equals("")) {
                    if (!(Temp.getElementsByTagName("short").item(0).getTextContent().trim()).equals("")) {
                        if (Main.frmMenu.lblStatus.getText().equals("Pronto")) {
                            Main.frmMenu.lblStatus.setText(Temp.getElementsByTagName("short").item(0).getTextContent().trim());
                            Toolkit.getDefaultToolkit().beep();
                            Main.frmMenu.lblStatus.setIcon(Main.RetrieveIcon("versione"));
                            if (!Temp.getElementsByTagName("block").item(0).getTextContent().trim().equals("1") && !Temp.getElementsByTagName("block").item(0).getTextContent().trim().equals("L")) {
                                cybMessage.UPDATE(null, Temp.getElementsByTagName("long").item(0).getTextContent().trim());
                            }
                        }
                    } else {
                        Main.frmMenu.lblStatus.setText("Pronto");
                        Main.frmMenu.lblStatus.setIcon(null);
                    }
                } else {
                    Main.frmMenu.lblStatus.setText("Pronto");
                    Main.frmMenu.lblStatus.setIcon(null);
                }
                return Temp;
            } catch (SAXParseException e) {
                e.printStackTrace();
                cybLog.severe(e.getMessage());
                throw new Error(e.getMessage());
            }
        } catch (Exception ex) {
            // Every other failure returns null, so callers must check for it. When cybHTTP's
            // static error fields read code 1002 with "Sessione inesistente", every registered
            // window is disposed and the menu logs out first. The windows are disposed but stay in
            // lstWindows.
            cybLog.severe(ex.toString());
            
            if (cybHTTP.ERROR_CODE == 1002 && cybHTTP.ERROR_MESSAGE.equals("Sessione inesistente")) {
                for (int i = 0; i < lstWindows.size(); i++) {
                    JFrame wnd = lstWindows.get(i);
                    wnd.dispose();
                }
                frmMenu.logOut();
                return null;
            }
            return null;
        }
    }
    
    /**
     * f collects the frames closed during the sweep. They are removed from lstWindows only at the
     * end, or before an early return, so indices in the outer loop over lstWindows do not shift
     * while it runs. Its size is the tab count minus one, because tab 0 is never examined.
     */
    public static boolean CloseAllWindows() {
        cybFrame f[] = new cybFrame[frmMenu.tab_main.getTabCount() - 1];
        int indexframe = 0;
        
        for (int i = 0; i < lstWindows.size(); i++) {
            JFrame wnd = lstWindows.get(i);
            String id = "";
            // Only cybFrame windows carry an ID. Other windows keep "" and never match a tab,
            // because the match below also compares IDs.
            if (wnd instanceof cybFrame) {
                id = ((cybFrame) wnd).GetID();
            }
            
            // controllo records whether a matching tab had been found. It selects between error
            // 2001, which names the window, and the generic 2003 when an exception occurs.
            int controllo = 0;
            
            for (int j = 1; j <= frmMenu.tab_main.getTabCount() - 1; j++) {
                controllo = 0;
                try {
                    String idTab = "";
                    Boolean bool = true;
                    
                    // A tab's component is either a bare cybPanel or, as ApriTab builds them, a
                    // JScrollPane whose viewport holds the cybPanel. Both are matched by panel
                    // name against the window name, and the panel ID is read for the ID check.
                    if (frmMenu.tab_main.getComponentAt(j) instanceof cybPanel) {
                        idTab = ((cybPanel) frmMenu.tab_main.getComponentAt(j)).getID();
                        ((cybPanel) frmMenu.tab_main.getComponentAt(j)).getName().equals(wnd.getName());
                        if (((cybPanel) frmMenu.tab_main.getComponentAt(j)).getName().equals(wnd.getName())) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                    } else if (frmMenu.tab_main.getComponentAt(j) instanceof JScrollPane) {
                        idTab = ((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(j)).getViewport().getComponent(0)).getID();
                        if (((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(j)).getViewport().getComponent(0)).getName().equals(wnd.getName())) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                    }
                    if (bool) {
                        if (id.equals(idTab)) {
                            controllo = 1;
                            // The window with unsaved work blocks the whole operation. An enabled
                            // but_save on the found frame shows the EXIT message, drops the frames
                            // already closed from the registry and returns false. The remaining
                            // tabs stay open.
                            cybFrame recuperato = (cybFrame) RecuperaFase(wnd.getName(), id);
                            if (recuperato.ToolBar.getButton("but_save").isEnabled()) {
                                cybMessage.EXIT(frmMenu);
                                for (int k = 0; k < f.length; k++) {
                                    lstWindows.removeElement(f[k]);
                                }
                                return false;
                            }
                            // PreClose runs before the tab is removed and the frame disposed. The
                            // frame is also recorded in f so it is unregistered at the end.
                            recuperato.PreClose();
                            for (int iTab = 1; iTab <= frmMenu.tab_main.getTabCount() - 1; iTab++) {
                                try {
                                    if (frmMenu.tab_main.getComponentAt(j) instanceof cybPanel) {
                                        if (((cybPanel) frmMenu.tab_main.getComponentAt(iTab)).getName().equals(recuperato.getName()) && ((cybPanel) frmMenu.tab_main.getComponentAt(iTab)).getID().equals(recuperato.GetID())) {
                                            frmMenu.tab_main.removeTabAt(iTab);
                                            f[indexframe] = recuperato;
                                            indexframe++;
                                            recuperato.dispose();
                                        }
                                    } else if (frmMenu.tab_main.getComponentAt(j) instanceof JScrollPane) {
                                        if (((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(iTab)).getViewport().getComponent(0)).getName().equals(recuperato.getName()) && ((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(iTab)).getViewport().getComponent(0)).getID().equals(recuperato.GetID())) {
                                            frmMenu.tab_main.removeTabAt(iTab);
                                            f[indexframe] = recuperato;
                                            indexframe++;
                                            recuperato.dispose();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while checking a tab aborts the sweep with a message and
                    // returns false. Frames closed so far are not removed from lstWindows on this
                    // path.
                    if (controllo == 1) {
                        cybMessage.MSGBASE(null, "Errore durante la procedura di chiusura " + wnd.getName() + ". Errore 2001");
                        return false;
                    } else {
                        cybMessage.MSGBASE(null, "Errore durante la procedura di chiusura. Errore 2003");
                        return false;
                    }
                }
            }
        }
        for (int k = 0; k < f.length; k++) {
            lstWindows.removeElement(f[k]);
        }
        return true;
    }
    
    /**
     * Pre-update check that closes nothing while any tab is open. If any registered window's name
     * matches a tab (tabs 1 onward, bare or scroll-wrapped panel), EXITUPDATE is shown and false
     * is returned. Exceptions show error 2003 and the loop continues. Only with no such tab is
     * every registered window disposed, and they stay in lstWindows.
     */
    public static boolean CloseAllWindowsUpdate() {
        for (int i = 0; i < lstWindows.size(); i++) {
            JFrame wnd = lstWindows.get(i);
            for (int j = 1; j <= frmMenu.tab_main.getTabCount() - 1; j++) {
                try {
                    if (frmMenu.tab_main.getComponentAt(j) instanceof cybPanel) {
                        if (((cybPanel) frmMenu.tab_main.getComponentAt(j)).getName().equals(wnd.getName())) {
                            cybMessage.EXITUPDATE(frmMenu);
                            return false;
                        }
                    } else if (frmMenu.tab_main.getComponentAt(j) instanceof JScrollPane) {
                        if (((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(j)).getViewport().getComponent(0)).getName().equals(wnd.getName())) {
                            cybMessage.EXITUPDATE(frmMenu);
                            return false;
                        }
                    }
                } catch (Exception e) {
                    cybMessage.MSGBASE(null, "Errore durante la procedura di chiusura. Errore 2003");
                }
            }
        }
        for (int i = 0; i < lstWindows.size(); i++) {
            lstWindows.get(i).dispose();
        }
        return true;
    }
    
    /**
     * Lookup with an empty ID. It finds windows that have no ID, or that are not cybFrames.
     */
    public static Object RecuperaFase(String fase) {
        return RecuperaFase(fase, "");
    }
    
    
    /**
     * Scans in registration order for a matching name. A cybFrame with a non-empty ID is returned
     * only when that ID equals id; otherwise the scan continues. A cybFrame with an empty ID, or
     * any plain JFrame, is returned at once whatever id was passed. Example: registry [A(ID
     * "101"), A(ID "")]. ("A","") skips the first and returns the second; ("A","101") returns the
     * first. Returns null if nothing matches.
     */
    public static Object RecuperaFase(String fase, String id) {
        for (int i = 0; i < lstWindows.size(); i++) {
            if (lstWindows.get(i).getName().equals(fase)) {
                JFrame prova = lstWindows.get(i);
                boolean ciclaAncora = false;
                if (prova instanceof cybFrame) {
                    if (!((cybFrame) prova).GetID().equals("")) {
                        ciclaAncora = true;
                        if (id.equals(((cybFrame) prova).GetID())) {
                            return lstWindows.get(i);
                        }
                    } else {
                        ciclaAncora = false;
                    }
                }
                if (!ciclaAncora) {
                    return lstWindows.get(i);
                }
            }
        }
        return null;
    }
    
    /**
     * Stricter than RecuperaFase. Only cybFrames with a non-empty ID equal to id are returned, so
     * windows without an ID are never found here.
     */
    public static Object RecuperaTab(String fase, String id) {
        for (int i = 0; i < lstWindows.size(); i++) {
            if (lstWindows.get(i).getName().equals(fase)) {
                JFrame prova = lstWindows.get(i);
                if (prova instanceof cybFrame && !((cybFrame) prova).GetID().equals("")) {
                    if (id.equals(((cybFrame) prova).GetID())) {
                        return lstWindows.get(i);
                    }
                }
            }
        }
        return null;
    }
    /**
     * Returns the first window with this name that is still displayable, meaning it has not been
     * disposed. Disposed entries left in lstWindows are skipped. Returns null if none.
     */
    public static Object RecuperaFaseEsistente(String fase) {
        for (int i = 0; i < lstWindows.size(); i++) {
            if (lstWindows.get(i).getName().equals(fase)) {
                if (lstWindows.get(i).isDisplayable()) {
                    return lstWindows.get(i);
                }
            }
        }
        return null;
    }
    
    public static void ChiudiFase(String fase) {
        // Uses the empty-ID lookup, so it reaches standalone windows and not tab frames that carry
        // an ID. The window is unregistered before it is disposed, and menu tabs are not touched.
        JFrame recuperata = (JFrame)RecuperaFase(fase, "");
        if (recuperata != null) {
            lstWindows.removeElement(recuperata);
            recuperata.dispose();
        }
    }
    
    /** Elimina il tab contenente la cybForms.
     * @param fase Nome della fase del tab da eliminare
     */
    public static void ChiudiTab(String fase) {
        // Closes the leftmost tab (from index 1) whose panel name equals fase. It reads that
        // panel's ID, finds the owning frame with RecuperaFase(name, id), removes the tab,
        // unregisters the frame and disposes it. It returns after the first match, so with several
        // tabs of the same phase only one closes per call. Exceptions are printed and the scan
        // moves on to the next tab.
        for (int i = 1; i <= frmMenu.tab_main.getTabCount() - 1; i++) {
            try {
                if (frmMenu.tab_main.getComponentAt(i) instanceof cybPanel) {
                    if (((cybPanel) frmMenu.tab_main.getComponentAt(i)).getName().equals(fase)) {
                        String id = ((cybPanel) frmMenu.tab_main.getComponentAt(i)).getID();
                        
                        cybFrame recuperato = (cybFrame) RecuperaFase(((cybPanel) frmMenu.tab_main.getComponentAt(i)).getName(), id);
                        
                        frmMenu.tab_main.removeTabAt(i);
                        lstWindows.removeElement(recuperato);
                        recuperato.dispose();
                        return;
                    }
                } else if (frmMenu.tab_main.getComponentAt(i) instanceof JScrollPane) {
                    if (((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(i)).getViewport().getComponent(0)).getName().equals(fase)) {
                        String id = ((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(i)).getViewport().getComponent(0)).getID();
                        
                        cybFrame recuperato = (cybFrame) RecuperaFase(((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(i)).getViewport().getComponent(0)).getName(), id);
                        
                        frmMenu.tab_main.removeTabAt(i);
                        lstWindows.removeElement(recuperato);
                        recuperato.dispose();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /** Elimina il tab contenente la cybForms specificando l'id per distinguere tabs con lo stesso nome.
     * @param fase Nome della fase del tab da eliminare
     * @param id id tab
     */
    public static void ChiudiTab(String fase, String id) {
        // Like the one-argument form, but the tab must also carry this ID. It is the way to close
        // a particular tab when the same phase is open several times. Exceptions are ignored
        // silently and the scan continues.
        for (int i = 1; i <= frmMenu.tab_main.getTabCount() - 1; i++) {
            try {
                if (frmMenu.tab_main.getComponentAt(i) instanceof cybPanel) {
                    if (((cybPanel) frmMenu.tab_main.getComponentAt(i)).getName().equals(fase) && ((cybPanel) frmMenu.tab_main.getComponentAt(i)).getID().equals(id)) {
                        cybFrame recuperato = (cybFrame) RecuperaFase(((cybPanel) frmMenu.tab_main.getComponentAt(i)).getName(), id);
                        frmMenu.tab_main.removeTabAt(i);
                        lstWindows.removeElement(recuperato);
                        recuperato.dispose();
                        return;
                    }
                } else if (frmMenu.tab_main.getComponentAt(i) instanceof JScrollPane) {
                    if (((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(i)).getViewport().getComponent(0)).getName().equals(fase) && (((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(i)).getViewport().getComponent(0)).getID().equals(id))) {
                        cybFrame recuperato = (cybFrame) RecuperaFase(((cybPanel) ((JScrollPane) frmMenu.tab_main.getComponentAt(i)).getViewport().getComponent(0)).getName(), id);
                        frmMenu.tab_main.removeTabAt(i);
                        lstWindows.removeElement(recuperato);
                        recuperato.dispose();
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Disposes the first displayable window with this name but leaves it in lstWindows. ApriFase
     * and ApriFaseRicerca later drop such non-displayable entries when they meet them under the
     * same name.
     */
    public static void ChiudiFaseEsistente(String fase) {
        JFrame recuperata = (JFrame)RecuperaFaseEsistente(fase);
        if (recuperata != null) {
            recuperata.dispose();
        }
    }
    
    /** Apre l'help, chiudendo quello eventualmente già aperto.
     * @param param Parametro passato alla finestra di help.
     */
    public static void OpenHelp(String param) {
        // Only one help window exists at a time: every registered Help is removed and disposed
        // before the new one is created, registered, centered and shown.
        for (int i = 0; i < lstWindows.size(); i++) {
            JFrame ogg = lstWindows.get(i);
            if (ogg instanceof Help) {
                lstWindows.remove(i);
                ogg.dispose();
            }
        }
        Help help = new Help(param);
        lstWindows.addElement(help);
        Main.PosizionaMaschera(help);
    }
    
    /**
    * Apre una cybForms.
    * @param fase Nome della cybForms da aprire.
    */
    public static void ApriFase(String fase) {
        // Opens with no permission string and an empty idMadre.
        ApriFase(fase, "", "");
    }
    
    public static void ApriFase(String fase, String perm, String idMadre) {
        // The menu shows the wait cursor from here on. Each exit path below resets it, either
        // directly or through the recursive call or PosizionaMaschera.
        frmMenu.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The configuration dialog is handled apart from the registry. After setVisible(true)
        // returns, the config file is read again into sysconf and the login is re-initialised. If
        // anything throws, the error is logged and control falls through to the generic lookup
        // below.
        if (fase.equals("sys_config")) {
            try {
                ConfigDialog frmConfig = new ConfigDialog(frmMenu, true);
                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                frmConfig.setLocation((dim.width - frmConfig.getSize().width) / 2, (dim.height - frmConfig.getSize().height) / 2);
                frmConfig.setVisible(true);
                sysconf = (Config) cybXMLSerializer.read(configFile);
                frmMenu.initLogin();
                frmMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            } catch (Exception ex) {
                cybLog.severe(ex.toString());
            }
        }
        
        // Reuse step. A displayable window already registered under this name is recentered, shown
        // if hidden, focused, and the method returns. A registered but disposed entry with this
        // name is removed from the list.
        lstWindows.trimToSize();
        for (int i = 0; i < lstWindows.size(); i++) {
            if (lstWindows.get(i) instanceof JFrame) {
                if (lstWindows.get(i).getName().equals(fase)) {
                    if (lstWindows.get(i).isDisplayable()) {
                        JFrame frmMaschera = lstWindows.get(i);
                        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                        int w = frmMaschera.getSize().width;
                        int h = frmMaschera.getSize().height;
                        int x = (dim.width - w) / 2;
                        int y = (dim.height - h) / 2;
                        frmMaschera.setLocation(x, y);
                        if (!frmMaschera.isVisible()) {
                            frmMaschera.setVisible(true);
                        }
                        frmMaschera.requestFocus();
                        frmMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        return;
                    } else {
                        lstWindows.remove(i);
                    }
                }
            }
        }
        
        // Create-then-recurse pattern used by most branches. The new screen is appended to
        // lstWindows and ApriFase is called again, and that second pass finds it in the reuse loop
        // above, which centers and shows it. This relies on the screen's constructor giving the
        // frame exactly the phase string as its name. Otherwise the second pass does not find it
        // and each pass builds another instance.
        if (fase.equals("miei_dati")) {
            lstWindows.addElement(new MieiDati());
            ApriFase(fase);
        } else if (fase.equals("change_pwd")) {
            lstWindows.addElement(new ChangePWD());
            ApriFase(fase);
        } else if (fase.equals("anag_azienda_ricerca")) {
            lstWindows.addElement(new AnagAziendaRicerca());
            ApriFase(fase);
        } else if(fase.equals("anag_condpagam_test")){
            // Screens that need a parent record get idMadre, which is "" when the one-argument
            // overload was used.
            lstWindows.addElement(new TabCondPagamTest(idMadre));
            ApriFase(fase);
        } else if (fase.equals("tab_articoli_copia")) {
            lstWindows.addElement(new TabArticoliCopia());
            ApriFase(fase);
            
        } else if (fase.equals("sped_tracking")) {
            // ApriTab also has a sped_tracking branch that opens StampaTracking as a tab. This
            // window branch, with Tracking, is reached only when ApriFase is called directly with
            // that name.
            lstWindows.addElement(new Tracking());
            ApriFase(fase);
            
        } else if (fase.equals("sped_risultati")) {
            lstWindows.addElement(new Risultati());
            ApriFase(fase);
            
        } else if (fase.equals("sped_risultati_conf")) {
            lstWindows.addElement(new RisultatiConfermate());
            ApriFase(fase);
            
        }else if (fase.equals("sped_risultati_vist")) {
            lstWindows.addElement(new RisultatiVistate());
            ApriFase(fase);
            
        } else if (fase.equals("sped_condizioni")) {
            // The browser-style screens are constructed but never registered in lstWindows. Each
            // request therefore creates a new instance, and the cursor is reset here because no
            // recursive call follows.
            new CondizioniBrowser();
            frmMenu.setCursor(defCursor);

        } else if (fase.equals("sped_tempi")) {
            new CalcoloTempiBrowser();
            frmMenu.setCursor(defCursor);
        
        } else if (fase.equals("sped_condizioniUPS")) {
            new CondizioniBrowserUPS();
            frmMenu.setCursor(defCursor);
            
        } else if (fase.equals("sped_tempiUPS")) {
            new CalcoloTempiBrowserUPS();
            frmMenu.setCursor(defCursor);
        } else if (fase.equals("pdf_preview")) {
            lstWindows.addElement(new cybPDFPreview());
            ApriFase(fase);
            
        } else if (fase.equals("anag_listino_copia")) {
            lstWindows.addElement(new AnagListinoCopia(idMadre));
            ApriFase(fase);
            
        } else if (fase.equals("anag_listino_copia_fed")) {
            lstWindows.addElement(new AnagListinoCopiaFed(idMadre));
            ApriFase(fase);
        } else if (fase.equals("fatt_riga")) {
            lstWindows.addElement(new AnagRigaFattura(idMadre));
            ApriFase(fase);
        } else if (fase.equals("app_info")) {
            lstWindows.addElement(new Info());
            ApriFase(fase);
        } else if (fase.equals("change_log")) {
            // The change log is positioned and shown directly through PosizionaMaschera rather
            // than through the recursive reuse pass.
            ChangeLog frame = new ChangeLog();
            lstWindows.addElement(frame);
            PosizionaMaschera(frame);
        } else if (fase.equals("fatt_import")) {
            lstWindows.addElement(new AnagImport());
            ApriFase(fase);
        } else if (fase.equals("fat_risultati")) {
            lstWindows.addElement(new RisultatiFat());
            ApriFase(fase);
        } else if (fase.equals("fat_risultati_sped")) {
            lstWindows.addElement(new RisultatiFatSped());
            ApriFase(fase);
        } else if (fase.equals("fat_spedcosti_ricerca")) {
            lstWindows.addElement(new AnagListaSpedCosti_Ricerca());
            ApriFase(fase);
        } else if (fase.equals("anag_contratti")) {
            lstWindows.addElement(new TabContratti());
            ApriFase(fase);
        } else if (fase.equals("anag_profilo")) {
            lstWindows.addElement(new AnagProfilo());
            ApriFase(fase);
        } else if (fase.equals("anag_profiloClienti")) {
            lstWindows.addElement(new AnagProfiloClienti(idMadre));
            ApriFase(fase);
        }else {
            // Unknown phase: nothing is opened and only the cursor is restored.
            frmMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
    public static void ApriFaseRicerca(String fase, Document xml, cybFrame frame, String nuovo, String idcomp) {
        // For the search form, any open instance is disposed first. The full method then discards
        // that stale entry and builds a new Ricerca with the new xml.
        if (fase.equals("search_form")) {
            ChiudiFaseEsistente("search_form");
        }
        ApriFaseRicerca(fase, xml, frame, nuovo, idcomp, true);
    }
    
    /** Apre una finestra
     * Controllando se la finestra è già aperta non crea nuovi oggetti, ma setta il focus sull'oggetto già esistente.
     * @param fase Nome dell'frame da aprire.
     */
    public static void ApriFaseRicerca(String fase, Document xml, cybFrame frame, String nuovo, String idcomp, boolean repeat) {
        // The wait cursor goes on tab_main here, not on the menu frame as in ApriFase.
        // Cursor(false) restores it on every exit path.
        Cursor(true);
        lstWindows.trimToSize();
        for (int i = 0; i < lstWindows.size(); i++) {
            if (lstWindows.get(i) instanceof JFrame) {
                if (lstWindows.get(i).getName().equals(fase)) {
                    if (lstWindows.get(i).isDisplayable()) {
                        // On the reuse path any displayable search form is disposed first. The
                        // found frame is then shown again, focused and, for search_form, given the
                        // new xml through imposta.
                        ChiudiFaseEsistente("search_form");
                        JFrame frmMaschera = lstWindows.get(i);
                        if (!frmMaschera.isVisible()) {
                            frmMaschera.setVisible(true);
                        }
                        frmMaschera.requestFocus();
                        if (fase.equals("search_form")) {
                            ((Ricerca)frmMaschera).imposta(xml);
                        }
                        Cursor(false);
                        return;
                    } else {
                        lstWindows.remove(i);
                    }
                }
            }
        }
        // Only search_form can be created here, using the same create-then-recurse pattern as
        // ApriFase. Any other phase that is not already registered only resets the cursor.
        if (fase.equals("search_form")) {
            lstWindows.addElement(new Ricerca(xml, frame, nuovo, idcomp, false));
            ApriFaseRicerca(fase, xml, frame, nuovo, idcomp, true);
        } else {
            Cursor(false);
        }
    }
    
    /** Apre la fase indicata in un nuovo tab del menu.
     * @param fase Nome della fase da aprire. Se non corrisponde a nessun tab viene aperta come finestra.
     */
    public static void ApriTab(String fase, String perm) {
        frmMenu.tab_main.setCursor(waitCursor);
        int block = 0;
        String spazio = "";
        // On Mac, tab titles get three leading spaces.
        if (isMac == true) {
            spazio = "   ";
        }
        if (block == 0) {
            // Gestione Anagrafiche
            boolean trovato = false;
            // Every tab branch repeats these steps. The screen is built and the current IDCount is
            // stamped on both the frame and its PanelContainer. The frame is registered and the
            // panel wrapped in a borderless JScrollPane named like the panel, which is how
            // CloseAllWindows and ChiudiTab find it. IDCount is incremented and a tab titled with
            // the frame's accessible name is added. Only the panel is displayed; the frame itself
            // is never shown. Example: with IDCount at 100 this tab gets ID "100" and the next one
            // "101".
            if (fase.equals("anag_azienda")) {
                AnagAzienda frame = new AnagAzienda();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            // The checks are separate ifs rather than else-ifs. The phase strings are all
            // distinct, so at most one branch runs. No check is made for an already open tab of
            // the same phase, so every call adds another tab, told apart by its ID.
            if (fase.equals("anag_clienti")) {
                AnagClienti frame = new AnagClienti();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_destinatari")) {
                AnagDestinatari frame = new AnagDestinatari();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_utenti")) {
                AnagUtenti frame = new AnagUtenti();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            
            // Gestione Tabelle
            if (fase.equals("anag_banca")) {
                TabBanche frame = new TabBanche();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_lingue")) {
                TabLingue frame = new TabLingue();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_comuni")) {
                TabComuni frame = new TabComuni();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_province")) {
                TabProvince frame = new TabProvince();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_regioni")) {
                TabRegioni frame = new TabRegioni();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_nazioni")) {
                TabNazioni frame = new TabNazioni();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_condpagam")) {
                TabCondPagam frame = new TabCondPagam();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_valuta")) {
                TabValuta frame = new TabValuta();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_iva")) {
                TabIva frame = new TabIva();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("tab_zone")) {
                TabZone frame = new TabZone();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_navette")) {
                TabNavette frame = new TabNavette();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_listino")) {
                AnagListino frame = new AnagListino();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_listinoFed")) {
                AnagListinoFed frame = new AnagListinoFed();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_articoli")) {
                TabArticoli frame = new TabArticoli();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_supcar")) {
                TabSupCar frame = new TabSupCar();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_supcarfed")){
                TabSupCarFed frame = new TabSupCarFed();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("anag_tipisped")) {
                TabTipiSped frame = new TabTipiSped();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            // Gestione Spedizioni
            if (fase.equals("sped_spedizioni")) {
                Spedizioni frame = new Spedizioni();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("sped_etichette")) {
                Etichette frame = new Etichette();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("sped_inserite")) {
                // The two filter screens receive different boolean constructor flags; apart from
                // that the tab steps are identical.
                Filtro frame = new Filtro(false);
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("sped_confermate")) {
                FiltroConfermate frame = new FiltroConfermate(true);
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("sped_vistate")) {
                FiltroSpedVistate frame = new FiltroSpedVistate();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("sped_tracking")) {
                StampaTracking frame = new StampaTracking();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_totserv")) {
                StampaTotaliServizio frame = new StampaTotaliServizio();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            // Fatture
            if (fase.equals("anag_fatture")) {
                AnagFatture frame = new AnagFatture();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_lista")) {
                AnagListaFatture frame = new AnagListaFatture();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            
            if (fase.equals("fatt_listaCosti")) {
                AnagListaFattureCosti frame = new AnagListaFattureCosti();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_spedCosti")) {
                AnagListaSpedizioniCosti frame = new AnagListaSpedizioniCosti();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_genera")) {
                AnagGeneraFatture frame = new AnagGeneraFatture();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_stampainviate")) {
                StampaListaFattureInviate frame = new StampaListaFattureInviate();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_stampe")) {
                AnagStampaFatture frame = new AnagStampaFatture();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_export")) {
                AnagExportFatture frame = new AnagExportFatture();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if(fase.equals("fatt_exportcsv")){
                ExportFattureCsv frame = new ExportFattureCsv();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("fatt_invio")) {
                AnagInvioFatture frame = new AnagInvioFatture();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            // Parameter screens open as tabs in the same way.
            if (fase.equals("param_datasis")) {
                ParamDataSistema frame = new ParamDataSistema();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("param_invio")) {
                ParamEMail frame = new ParamEMail();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("param_iva")) {
                Parametri frame = new Parametri();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("param_fatture")) {
                ParamNumeratori frame = new ParamNumeratori();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("param_percorsi")) {
                ParamPercorsi frame = new ParamPercorsi();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("param_spese")) {
                ParamSpese frame = new ParamSpese();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("param_stampante")) {
                ParamStampante frame = new ParamStampante();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("sped_ritiri")) {
                Ritiri frame = new Ritiri();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("print_ritiri")) {
                RitiriStampa frame = new RitiriStampa();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("report_fatturato")) {
                ReportFatturato frame = new ReportFatturato();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            if (fase.equals("report_spedizioni")) {
                ReportSpedizioni frame = new ReportSpedizioni();
                trovato = true;
                frame.PanelContainer.setID(String.valueOf(IDCount));
                frame.SetID(String.valueOf(IDCount));
                lstWindows.addElement(frame);
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setName(frame.PanelContainer.getName());
                scrollPane.setViewportView(frame.PanelContainer);
                scrollPane.setBorder(null);
                scrollPane.setViewportBorder(null);
                IDCount++;
                frmMenu.tab_main.add(spazio + frame.getAccessibleContext().getAccessibleName(), scrollPane);
            }
            // The new tab was appended, so selecting the last index brings it to the front. A
            // phase with no tab branch is handed to ApriFase and opened as a window instead.
            if (trovato) {
                frmMenu.tab_main.setSelectedIndex(frmMenu.tab_main.getTabCount() - 1);
            } else {
                ApriFase(fase);
            }
        }
        frmMenu.tab_main.setCursor(defCursor);
    }
    
    public static Border cybTitledBorder(String title) {
        // Same DejaVu Serif 11 font that main sets for TitledBorder.font, with a light grey
        // (204,204,204) title and default justification and position.
        return BorderFactory.createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("DejaVu Serif", Font.PLAIN, 11), new Color(204, 204, 204));
    }
    
    /**
    * Crea una directory
    * @param dir File di Riferimento
    * @return boolean Directory creata correttamente
    */
    public static boolean mkdir(File dir) {
        // True only when the folder did not exist and mkdirs created it. An existing folder gives
        // false, so false alone does not mean failure.
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return false;
    }
    /** Ritorna il percorso fisico.
     * @return il percorso dove sono contenuti i file di framework.
     */
    public static String AppPath() {
        // The absolute path of an empty File is the working directory (user.dir, which main may
        // override on Mac). Backslashes become forward slashes and a trailing slash is added, so
        // callers append relative parts directly. Example: C:\app becomes "C:/app/".
        File conf = new File("");
        String path = conf.getAbsolutePath().replace("\\", "/");
        return path + "/";
    }
    public static String NomePDF(String nomefile) {
        String full_local_path = "";
        // Non-Mac strategy. Each candidate is deleted first and used as soon as no file remains
        // under that name. A file that cannot be deleted, for example one still held open, moves
        // the candidate on: "fattura" is tried as fattura.pdf, then fattura.1.pdf, then
        // fattura.2.pdf (the ".1" suffix is rewritten to ".2"). The loop has no upper bound.
        if (!isMac) {
            File file = null;
            String path = AppPath();
            for (int i = 0; ; i++) {
                file = null;
                if (i == 1) {
                    nomefile = nomefile.concat(".").concat(String.valueOf(i));
                } else if (i > 1) {
                    nomefile = nomefile.replace(".".concat(String.valueOf(i - 1)), ".".concat(String.valueOf(i)));
                }
                full_local_path = path.concat("/temp/".concat(nomefile).concat(".pdf"));
                file = new File(full_local_path);
                file.delete();
                if (!file.exists()) {
                    break;
                }
            }
        } else {
            // Mac strategy keeps existing files and takes the first free name among base, base.1 …
            // base.999. If all are taken, the loop stops at base.999 with i at 1000, and that file
            // is deleted so the returned path can be written. Example: with fattura.pdf and
            // fattura.1.pdf present, fattura.2.pdf is returned.
            int i = 1;
            full_local_path = "";
            String path = AppPath();
            full_local_path = path.concat("/temp/".concat(nomefile).concat(".pdf"));
            File file = new File(full_local_path);
            while (file.exists() && i < 1000) {
                full_local_path = path.concat("/temp/".concat(nomefile).concat(".").concat(String.valueOf(i)).concat(".pdf"));
                file = new File(full_local_path);
                i++;
            }
            if (i >= 1000) {
                file.delete();
            }
        }
        return full_local_path;
    }
    
    /**
     * Same naming rules as NomePDF, with the .csv extension.
     */
    public static String NomeCSV(String nomefile) {
        String full_local_path = "";
        if (!isMac) {
            File file = null;
            String path = AppPath();
            for (int i = 0; ; i++) {
                file = null;
                if (i == 1) {
                    nomefile = nomefile.concat(".").concat(String.valueOf(i));
                } else if (i > 1) {
                    nomefile = nomefile.replace(".".concat(String.valueOf(i - 1)), ".".concat(String.valueOf(i)));
                }
                full_local_path = path.concat("/temp/".concat(nomefile).concat(".csv"));
                file = new File(full_local_path);
                file.delete();
                if (!file.exists()) {
                    break;
                }
            }
        } else {
            int i = 1;
            full_local_path = "";
            String path = AppPath();
            full_local_path = path.concat("/temp/".concat(nomefile).concat(".csv"));
            File file = new File(full_local_path);
            while (file.exists() && i < 1000) {
                full_local_path = path.concat("/temp/".concat(nomefile).concat(".").concat(String.valueOf(i)).concat(".csv"));
                file = new File(full_local_path);
                i++;
            }
            if (i >= 1000) {
                file.delete();
            }
        }
        return full_local_path;
    }


    public static void OpenFile(String full_local_path) {
        // Delegates to cybFile.execFile, which opens the file at this path.
        cybFile.execFile(full_local_path);
    }
    
    
    /**
     * Affects only the tab area of the menu. It pairs with the wait/default cursor handling in
     * ApriTab and ApriFaseRicerca.
     */
    public static void Cursor(boolean wait) {
        if (wait) {
            frmMenu.tab_main.setCursor(waitCursor);
        } else {
            frmMenu.tab_main.setCursor(defCursor);
        }
    }
    
    /**
     * Delegates to MySQL_Connection.
     */
    public static Connection DBConn() {
        return MySQL_Connection();
    }
    
    public static Connection MySQL_Connection() {
        Connection connection = null;
        try {
            // The driver class is loaded explicitly before DriverManager is asked for a
            // connection. Host, database and credentials are fixed in the code and not taken from
            // sysconf.
            Class.forName("com.mysql.jdbc.Driver");
            
            String URL = "jdbc:mysql://report.vendor.example/spedizioni";
            String user = "DB_USER";
            String pass = "DB_PASSWORD";
            
            connection = DriverManager.getConnection(URL, user, pass);
            // Auto-commit is off, so callers must commit or roll back and close the connection.
            // Any driver or SQL failure is logged and null is returned, so callers must check for
            // null.
            connection.setAutoCommit(false);
        } catch (ClassNotFoundException ex) {
            cybLog.log(Level.SEVERE, null, ex);
        } catch (SQLException exception) {
            cybLog.log(Level.SEVERE, null, exception);
        }
        return connection;
    }
    
    public static Connection PostgreSQL_Connection() {
        Connection connection = null;
        try {
            Class.forName("org.postgresql.Driver");
            
            String[] dbs = Main.sysconf.getDatabases();
            
            // Unlike the MySQL variant, the host comes from sysconf and the database is the first
            // configured entry. An empty database array throws outside the caught exception types.
            String URL = "jdbc:postgresql://" + Main.sysconf.getServer_Host() + "/" + dbs[0];
            
            String user = "PG_USER";
            String pass = "PG_PASSWORD";
            connection = DriverManager.getConnection(URL, user, pass);
            // Same contract as MySQL_Connection: manual commit, and null returned after a logged
            // driver or SQL failure.
            connection.setAutoCommit(false);
        } catch (ClassNotFoundException ex) {
            cybLog.log(Level.SEVERE, null, ex);
        } catch (SQLException exception) {
            cybLog.log(Level.SEVERE, null, exception);
        }
        return connection;
    }
    
    /**
     * Both shorthands act on the menu frame and must be used in pairs.
     */
    public static void startWaitCursor() {
        startWaitCursor(frmMenu);
    }
    public static void stopWaitCursor() {
        stopWaitCursor(frmMenu);
    }
    
    public static void startWaitCursor(JFrame frame) {
        // The glass pane of the frame's top-level container is shown with the wait cursor, so the
        // wait cursor covers the whole window rather than one component. stopWaitCursor hides it
        // again.
        RootPaneContainer root = ((RootPaneContainer)frame.getRootPane().getTopLevelAncestor());
        root.getGlassPane().setCursor(waitCursor);
        root.getGlassPane().setVisible(true);
    }
    
    public static void stopWaitCursor(JFrame frame) {
        RootPaneContainer root = ((RootPaneContainer)frame.getRootPane().getTopLevelAncestor());
        root.getGlassPane().setCursor(defCursor);
        root.getGlassPane().setVisible(false);
    }
    
    public static String cybTableHeader(String title) {
        // Wraps the title in HTML so a table header renders in DejaVu Serif size 3. The title is
        // inserted unescaped, so any markup characters in it are interpreted as HTML.
        return "<html><font face='Dejavu Serif' size='3'>".concat(title).concat("</font></html>");
    }
    
    public static void RequestFocus(Component c) {
        // Delegates to cybUtility.RequestFocus.
        cybUtility.RequestFocus(c);
    }
    
    /**
     * Picks a seasonal logo from a date in dd/MM/yyyy form: day at 0-2, month at 3-5, year from 6.
     * The checks run in sequence and each one that matches overwrites the name, so later rules
     * win. Any parsing exception is swallowed and keeps the name chosen so far. An unparsable
     * date, for instance, keeps the default.
     */
    public static void AggiornaLogo(String dataIta) {
        String nomeLogoDefault = "e4u_sfondo";
        String nomeLogo = nomeLogoDefault;
        try {
            String giornoMese = dataIta.substring(0, 5);
            /** logo da 16 a 30 dicembre  **/
            for (int giorno = 16; giorno <= 30; giorno++) {
                if (giornoMese.equals(String.valueOf(giorno).concat("/12"))) {
                    nomeLogo = "cyber_natale";
                }
            }
            /** logo ultimo dell'anno **/
            if (giornoMese.equals("31/12")) {
                nomeLogo = "cyber_ultimo";
            }
            /** logo 1 gennaio **/
            if (giornoMese.equals("01/01")) {
                nomeLogo = "cyber_capodanno";
            }
            /** logo 6 gennaio **/
            if (giornoMese.equals("06/01")) {
                nomeLogo = "cyber_befana";
            }
            /** logo 13-14 febbraio **/
            if (giornoMese.equals("13/02") || giornoMese.equals("14/02")) {
                nomeLogo = "cyber_valentino";
            }
            /** logo 25 apr **/
            if (giornoMese.equals("25/04")) {
                nomeLogo = "cyber_liberazione";
            }
            /** logo 2 giu **/
            if (giornoMese.equals("02/06")) {
                nomeLogo = "cyber_repubblica";
            }
            /** logo giornate prima e dopo ferragosto **/
            cybCal mart_ferragosto = new cybCal(Integer.parseInt(dataIta.substring(6)), 8, 15);
            mart_ferragosto.add(Calendar.DAY_OF_MONTH, -5);
            cybCal giorniPrimaEstate = mart_ferragosto;
            for (int i = 1; i <= 9; i++) {
                giorniPrimaEstate.add(Calendar.DAY_OF_MONTH, 1);
                if (dataIta.equals(cybDate.CALtoITA(giorniPrimaEstate))) {
                    nomeLogo = "cyber_estate";
                }
            }
            /** logo 1 novembre **/
            if (giornoMese.equals("01/11")) {
                nomeLogo = "cyber_santi";
            }
            /** logo feste variabili **/
            cybCal data = new cybCal(Integer.parseInt(dataIta.substring(6)), Integer.parseInt(dataIta.substring(3, 5)), Integer.parseInt(dataIta.substring(0, 2)));
            if (data.getMonth() > 2 && data.getMonth() < 5) {
                /** logo pasqua **/
                cybCal pasqua = data._findEasterDay();
                // Easter and the following day both select the Easter logo.
                cybCal pasquetta = data._findEasterDay();
                pasquetta.add(Calendar.DAY_OF_MONTH, 1);
                if (dataIta.equals(cybDate.CALtoITA(pasqua)) || dataIta.equals(cybDate.CALtoITA(pasquetta))) {
                    nomeLogo = "cyber_pasqua";
                }
                // Starts at Easter plus one and subtracts a day before each of the five
                // comparisons, so it tests Easter itself and the four days before it.
                cybCal giorniPrima = data._findEasterDay();
                giorniPrima.add(Calendar.DAY_OF_MONTH, 1);
                for (int i = 1; i <= 5; i++) {
                    giorniPrima.add(Calendar.DAY_OF_MONTH, -1);
                    if (dataIta.equals(cybDate.CALtoITA(giorniPrima))) {
                        nomeLogo = "cyber_pasqua";
                    }
                }
                
            }
            /** logo carnevale **/
            cybCal mart_grasso = data._findEasterDay();
            mart_grasso.add(Calendar.DAY_OF_MONTH, -47);
            if (dataIta.equals(cybDate.CALtoITA(mart_grasso))) {
                nomeLogo = "cyber_carnevale";
            }
            cybCal giorniPrima = mart_grasso;
            for (int i = 1; i <= 7; i++) {
                giorniPrima.add(Calendar.DAY_OF_MONTH, -1);
                if (dataIta.equals(cybDate.CALtoITA(giorniPrima))) {
                    nomeLogo = "cyber_carnevale";
                }
            }
            
        } catch (Exception e) {
        }
        
        // Called for its side effect of downloading the chosen logo into temp/icons. A failed
        // download has already left the placeholder under that name, so the existence check falls
        // back to the default only when even that copy produced no file.
        RetrieveIcon(nomeLogo);
        String filedest = AppPath() + "temp/icons/".concat(nomeLogo).concat(".").concat("png");
        File f = new File(filedest);
        if (!f.exists()) {
            nomeLogo = nomeLogoDefault;
        }
        System.out.println(nomeLogo);
        // The chosen logo is shown on the menu's jLabel1, so this needs frmMenu to exist.
        frmMenu.jLabel1.setIcon(RetrieveIcon(nomeLogo));
    }
    
    public static void ControlloPresente(String fase) {
        // Disposes and unregisters registered windows with this name.
        for (int i = 0; i < lstWindows.size(); i++) {
            if (lstWindows.get(i) instanceof JFrame) {
                if (lstWindows.get(i).getName().equals(fase)) {
                    lstWindows.get(i).dispose();
                    lstWindows.remove(i);
                }
            }
        }
    }
    
    /**
     * True as soon as a registered window has this name, whether or not it is still displayable.
     */
    public static boolean IsPresente(String fase) {
        for (int i = 0; i < lstWindows.size(); i++) {
            if (lstWindows.get(i) instanceof JFrame) {
                if (lstWindows.get(i).getName().equals(fase)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static void PosizionaMaschera(JFrame frmMaschera) {
        // Centers and shows the window.
        PosizionaMaschera(frmMaschera, true);
    }
    
    /**
     * Centers using the frame's current size, so the size must be set (for example by pack) before
     * the call. Hiding before showing brings an already visible frame up again. visible=false
     * leaves it hidden and only positioned. The menu cursor is reset at the end, which is why the
     * window-opening paths finish here.
     */
    public static void PosizionaMaschera(JFrame frmMaschera, boolean visible) {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = frmMaschera.getSize().width;
        int h = frmMaschera.getSize().height;
        int x = (dim.width - w) / 2;
        int y = (dim.height - h) / 2;
        frmMaschera.setLocation(x, y);
        frmMaschera.setVisible(false);
        if (visible) {
            frmMaschera.setVisible(true);
        }
        frmMaschera.requestFocus();
        frmMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
