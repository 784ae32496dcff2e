/*
 * Wraps one BackendServer in a JUnit rule: before starts it and after stops it. Used as a class
 * rule, one server serves every test of the class.
 */
package app.start;

import backend.BackendServer;

import org.junit.rules.ExternalResource;

/** Runs the backend stand-in on 127.0.0.1 for a test class: {@code @ClassRule public static BackendRule backend = new BackendRule();} */
public class BackendRule extends ExternalResource {
    public final BackendServer server = new BackendServer();

    @Override
    protected void before() throws Throwable {
        server.start(0);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
