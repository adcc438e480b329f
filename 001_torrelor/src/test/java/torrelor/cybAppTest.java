/*
 * Checks cybApp's two ways of sending a file to the local test server from testsupport.Server: a
 * chunked HTTP upload through cybUploader after a login, and FTP folder creation plus FTP upload.
 * impostazioni runs once, points the shared cybApp.sysconf at localhost and writes one random file
 * that both tests send. Each test then reads back what the server stored in its work folder and
 * compares it byte for byte with that file.
 */
package torrelor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandIn;
import testsupport.Server;
import torrelor.http.cybUploader;
import torrelor.xml.cybXML;

/** cybApp with lanmeRix_2 settings pointing at the stand-in: its plain HTTP port and its FTP server. */
class cybAppTest {

    @TempDir
    static Path dir;
    static File file;

    @BeforeAll
    static void impostazioni() throws Exception {
        cybApp.sysconf = new lanmeRix_2();
        cybApp.sysconf.setServer_Host("localhost");
        cybApp.sysconf.setServer_Port(Server.httpPort());
        cybApp.sysconf.setServer_Dir("");
        cybApp.sysconf.setFTP_Host("localhost:" + Server.ftpPort());
        cybApp.sysconf.setUtenteFtp("standin");
        cybApp.sysconf.setPasswordFTP("standin");
        // 2 * 512 * 1024 + 1000 = 1,049,576 bytes, 1000 bytes past two 512 KiB blocks, so the test
        // name's third chunk is a partial one.
        byte[] dati = new byte[2 * 512 * 1024 + 1000];
        // A fixed seed gives the same bytes on every run.
        new Random(14).nextBytes(dati);
        file = Files.write(dir.resolve("dati.bin"), dati).toFile();
    }

    /** Where the stand-in keeps what it receives: its work folder. */
    private static Path ricevuto(String nome) {
        return StandIn.trustStore().resolveSibling(nome);
    }

    @Test
    void uploaderSendsAFileOfThreeChunksWhole() throws Exception {
        String sid = cybXML.getTextContent(cybApp.ServerCall("scripts/login", "RPC_azione=login&utente=admin&password=admin"), "sessione");
        cybUploader uploader = new cybUploader(cybApp.sysconf.getServer_BaseUrl(), "scripts/upload", sid, false, false, "UTF-8", "");
        // Removed first so an earlier run's file cannot make the comparison pass.
        Files.deleteIfExists(ricevuto("upload/cybAppTest.bin"));
        uploader.setFile("cybAppTest.bin", file.getPath());
        uploader.start();
        // join returns after 30 s even if the upload is still running, and then the read or the
        // comparison below fails.
        uploader.join(30000);
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(ricevuto("upload/cybAppTest.bin")));
    }

    @Test
    void uploadFileSendsTheFileOverFtpIntoANewFolder() throws Exception {
        // nanoTime makes the folder name new on each run, so CreateDirServer must really create
        // it.
        String cartella = "prova" + System.nanoTime();
        // a failed upload shows a modal message: the test fails instead of waiting on it
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            assertTrue(cybApp.CreateDirServer(cartella));
            // The space and the accented letter check that such a name reaches the server
            // unchanged.
            assertTrue(cybApp.UploadFile(cartella + "/dati è.bin", file));
        });
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(ricevuto("ftp/" + cartella + "/dati è.bin")));
    }
}
