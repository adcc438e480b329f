package esempio;

import java.io.File;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;

import torrelor.cybApp;
import torrelor.http.cybUploader;
import torrelor.http.cybUploaderEvent;
import torrelor.http.cybUploaderEventListener;
import torrelor.xml.cybXML;

/**
 * Esempio della parte della libreria torrelor che nessuna schermata di Framework usa: l'avvio di
 * cybApp con le impostazioni lanmeRix_2 di resources/config.xml, l'icona, la chiamata al server,
 * il ticket, le stampanti, il caricamento a blocchi di cybUploader e l'FTP (cartella e file).
 * Si avvia dalla cartella example/target/app, con il server in ascolto:
 * java -jar Esempio.jar [file da caricare, predefinito resources/config.xml]
 */
public class Esempio {

    public static void main(String[] args) throws Exception {
        File file = new File(args.length > 0 ? args[0] : "resources/config.xml");

        cybApp.init();
        cybApp.readConf();
        System.out.println("Server: " + cybApp.sysconf.getServer_BaseUrl() + " FTP: " + cybApp.sysconf.getFTP_Host());

        ImageIcon icona = cybApp.RetrieveIcon(cybApp.nomeIconGo);
        System.out.println("Icona " + cybApp.nomeIconGo + ": " + icona.getIconWidth() + "x" + icona.getIconHeight());

        Document login = cybApp.ServerCall("scripts/login", "RPC_azione=login&utente=admin&password=admin");
        cybApp.IdSessione = cybXML.getTextContent(login, "sessione");
        System.out.println("Sessione: " + cybApp.IdSessione);

        cybApp.Ticket("Segnalazione di prova dell'esempio", "scripts/login", "RPC_azione=login");
        System.out.println("Stampante predefinita presente: " + cybApp.checkPrinters());

        // caricamento a blocchi di 512 KB nel modulo scripts/upload del server
        cybUploader uploader = new cybUploader(cybApp.sysconf.getServer_BaseUrl(), "scripts/upload",
                cybApp.IdSessione, false, false, "UTF-8", cybApp.Database);
        uploader.setFile(file.getName(), file.getPath());
        uploader.addUploaderEventListener(new cybUploaderEventListener() {
            @Override
            public void cybUploaderEventProgress(cybUploaderEvent evt, int progress) {
                System.out.println("Caricamento: " + progress + "%");
            }

            @Override
            public void cybUploaderEventUploadEnded(cybUploaderEvent evt, boolean success, boolean stopped) {
                System.out.println("Caricamento finito, riuscito: " + success);
            }
        });
        uploader.start();
        uploader.join();
        System.out.println("File presente sul server: " + (uploader.fileExists() == 1));

        // FTP: una cartella e il file al suo interno
        System.out.println("Cartella FTP esempio creata: " + cybApp.CreateDirServer("esempio"));
        System.out.println("File caricato via FTP: " + cybApp.UploadFile("esempio/" + file.getName(), file));
    }
}
