/*
 * Starts an updater: it works out the application directory, logs to a file there, loads the
 * server settings, picks which archive to fetch, then shows a cybUpdater window that downloads it
 * and unpacks it into that directory. Every path is built by prefixing AppPath(), so everything
 * depends on the directory relative paths resolve against. When the updater reports it has
 * finished, the listener launches the main jar and exits the JVM. The settings are read before the
 * window is built, because the download URL comes from them.
 */
package downloader;

import lanmeRix.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.FileHandler;

import javax.swing.ImageIcon;

public class Main {
    private static String configfile = "resources/config.xml";
    private static Config sysconf;
    
    private static cybUpdater frmMain;
    
    private static java.util.logging.Logger upLog;
    
    public static String nomejar = "Framework";
    public static String userdir = "";
    
    public static boolean isMac = false;
    
    public static void main(String[] args) {
        String update;
        String nomeSistemaOperativo = System.getProperty("os.name");
        // On macOS the first argument is taken as the application directory; if it is missing, the
        // exception is swallowed and userdir stays empty.
        if (nomeSistemaOperativo.substring(0, 3).equals("Mac")) {
            isMac = true;
            try {
                System.setProperty("user.dir", args[0]);
                userdir = args[0];
            } catch (Exception e) {
                
            }
        } else {
            isMac = false;
        }
        // From here on, configfile holds an absolute path, for example
        // "C:/app/resources/config.xml" when AppPath() is "C:/app/".
        configfile = new StringBuilder().append(AppPath()).append(configfile).toString();
        // A leftover lock file is removed before anything else runs; the path is relative, so it
        // resolves against the working directory.
        File lock = new File("resources/lock.lock");
        if (lock.exists()) {
            lock.delete();
        }
        try {
            javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // The handler goes on the root logger, so the SEVERE logs written by other classes end
            // up in the same file; the true argument appends to an existing log.
            upLog = java.util.logging.Logger.getLogger("");
            
            FileHandler fh = new FileHandler(new StringBuilder().append(AppPath()).append("resources/MyUpdater.log").toString(), true);
            upLog.addHandler(fh);
            upLog.setLevel(java.util.logging.Level.INFO);
            java.util.logging.SimpleFormatter formatter = new java.util.logging.SimpleFormatter();
            fh.setFormatter(formatter);
            
            System.setProperty("java.net.preferIPv4Stack", "true");
            upLog.info("java.net.preferIPv4Stack -> true");
            
            sysconf = new Config();
            sysconf = (Config) cybXMLSerializer.read(configfile);
            upLog.info("config read...");
            // This also fails if the loaded host, port or directory is null, because
            // getServer_BaseUrl() concatenates them, so that case goes to the fallback too.
            upLog.info("Config:".concat(sysconf.getServer_BaseUrl()));
        } catch (Exception ex) {
            // The fallback starts from the constructor defaults, reads the file again, copies its
            // fields with LoadFromOld and writes the result back. If that fails, the error is
            // logged and startup goes on with sysconf as built so far.
            sysconf = new Config();
            upLog.info("Configurazione invalida, provo a caricare quella vecchia");
            try {
                Config frmConfig = (Config) cybXMLSerializer.read(configfile);
                upLog.info("Vecchia configurazione caricata");
                sysconf.LoadFromOld(frmConfig);
                cybXMLSerializer.write(sysconf, configfile);
            } catch (Exception ex2) {
                java.util.logging.Logger.getLogger(Main.class.getName()).log(java.util.logging.Level.SEVERE, null, ex2);
            }
        }
        
        // Without a manifest, or when every path it lists exists, only the smaller update.zip is
        // fetched.
        update = "update.zip";
        
        File manifest = new File(new StringBuilder().append(AppPath()).append("MANIFEST.MF").toString());
        if (manifest.exists()) {
            upLog.info("MANIFEST.MF Found.");
            try (BufferedReader reader = new BufferedReader(new FileReader(new StringBuilder().append(AppPath()).append("MANIFEST.MF").toString()))) {
                //Read JARs in the MANIFEST file
                upLog.info("MANIFEST.MF BufferedReader OK.");
                String line;
                File jar = null;
                // Each manifest line is treated as a file path. The first missing file switches to
                // update_all.zip and stops the scan.
                while ((line = reader.readLine()) != null) {
                    jar = new File(line);
                    if (!jar.exists()) {
                        upLog.info("MANIFEST.MF JAR not found ".concat(line.replace("\n", "")));
                        update = "update_all.zip";
                        break;
                    } else {
                        upLog.info("MANIFEST.MF JAR found ".concat(line.replace("\n", "")));
                        jar = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            upLog.info("MANIFEST.MF not Found.");
        }
        
        upLog.info("MANIFEST.MF file to download ".concat(update).concat(" from ").concat(sysconf.getServer_BaseUrl()).concat("/updates/"));
        // The three-argument constructor turns unzipping on, so the archive saved at
        // AppPath()+update is unpacked into AppPath().
        frmMain = new cybUpdater(new StringBuilder().append(sysconf.getServer_BaseUrl()).append("/updates/".concat(update)).toString(), new StringBuilder().append(AppPath()).append(update).toString(), AppPath());
        java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // This centres the window; for example, a 1920-pixel screen and a 500-pixel window give x
        // = 710.
        frmMain.setLocation((dim.width - frmMain.getSize().width) / 2, (dim.height - frmMain.getSize().height) / 2);
        frmMain.setIconImage(new ImageIcon(new StringBuilder().append(AppPath()).append("logo.png").toString()).getImage());
        try {
            javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        frmMain.addUpdaterEventListener(new cybUpdaterEventListener() {
            public void cybUpdaterEventPhaseUpdated(cybUpdaterEvent evt) {
                
            }
            
            // Runs when the download, and any unzip, has finished. The process is started from
            // AppPath(), and the exit follows even if the start threw.
            public void cybUpdaterEventUpdateFinished(cybUpdaterEvent evt) {
                try {
                    // not inheritIO: started by Framework, the downloader's output is a pipe nobody reads any more
                    new ProcessBuilder("java", "-jar", AppPath().concat(nomejar).concat(".jar")).directory(new File(AppPath())).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        });
        
        frmMain.start();
        frmMain.setVisible(true);
    }
    
    /**
     * Returns the absolute form of the empty path with forward slashes and a trailing slash, for
     * example "C:\app" becomes "C:/app/".
     */
    public static String AppPath() {
        File conf = new File("");
        String path = conf.getAbsolutePath().replace("\\", "/");
        return new StringBuilder().append(path).append("/").toString();
    }
}
