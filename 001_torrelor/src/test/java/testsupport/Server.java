package testsupport;

import standin.StandIn;

/** The stand-in server, started once in the test JVM on a free port; the JVM trusts its certificate. */
public final class Server {

    private static StandIn server;

    private Server() {
    }

    public static synchronized int port() {
        if (server == null) {
            // also the plain HTTP port and the FTP server of the library's cybApp (lanmeRix_2 settings)
            System.setProperty("standin.http.port", "0");
            System.setProperty("standin.ftp.port", "0");
            server = StandIn.start(0);
            System.setProperty("javax.net.ssl.trustStore", StandIn.trustStore().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", StandIn.TRUSTSTORE_PASSWORD);
        }
        return server.getPort();
    }

    public static int httpPort() {
        port();
        return server.getHttpPort();
    }

    /** The FTP server: user standin, password standin. */
    public static int ftpPort() {
        port();
        return server.getFtpPort();
    }

    /** https://localhost:port/ */
    public static String baseUrl() {
        return "https://localhost:" + port() + "/";
    }
}
