/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The FTP server of torrelor.cybApp.UploadFile/CreateDirServer (Apache FtpServer): one user,
 * {@code standin.ftp.user} / {@code standin.ftp.password} (default standin / standin), who may
 * write in the work folder's ftp/.
 */
final class Ftp {

    private final FtpServer server;
    private final Listener ascolto;

    Ftp(int port) throws Exception {
        Path radice = Files.createDirectories(StandIn.cartella().resolve("ftp"));
        ListenerFactory lf = new ListenerFactory();
        lf.setPort(port);
        ascolto = lf.createListener();
        BaseUser utente = new BaseUser();
        utente.setName(System.getProperty("standin.ftp.user", "standin"));
        utente.setPassword(System.getProperty("standin.ftp.password", "standin"));
        utente.setHomeDirectory(radice.toString());
        utente.setAuthorities(List.of(new WritePermission()));
        UserManager utenti = new PropertiesUserManagerFactory().createUserManager();
        utenti.save(utente);
        FtpServerFactory sf = new FtpServerFactory();
        sf.addListener("default", ascolto);
        sf.setUserManager(utenti);
        server = sf.createServer();
        server.start();
    }

    int getPort() {
        return ascolto.getPort();
    }

    void stop() {
        server.stop();
    }
}
