package backend;

import java.io.IOException;

/**
 * Starts the backend stand-in once per JVM on a free loopback port and points MiApi at it (the
 * mi.api.url property). Call start() before MiApi is first used, e.g. in a test's @Before; seed
 * and read the server's data through state().
 */
public final class TestBackend {

    private static ApiServer server;

    private TestBackend() {
    }

    public static synchronized ApiServer start() {
        if (server == null) {
            try {
                server = new ApiServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mi.api.url", server.url());
        }
        return server;
    }

    public static State state() {
        return start().state;
    }
}
