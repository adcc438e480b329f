package testsupport;

import standin.StandIn;

/** The stand-in server, started once in the test JVM on a free port; the JVM trusts its certificate. */
public final class Server {

    private static StandIn server;

    private Server() {
    }

    public static synchronized int port() {
        if (server == null) {
            server = StandIn.start(0);
            System.setProperty("javax.net.ssl.trustStore", StandIn.trustStore().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", StandIn.TRUSTSTORE_PASSWORD);
        }
        return server.getPort();
    }

    /** https://localhost:port/ */
    public static String baseUrl() {
        return "https://localhost:" + port() + "/";
    }
}
