/*
 * Command-line entry point. It starts a BackendServer and prints what start returns, runs
 * StartScreen once through JUnitCore, prints the trace of each failure, stops the server and exits
 * with 0 on success and 1 otherwise. System.exit sets the exit code, so a caller can tell a failed
 * start from a good one.
 */
package app.start;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: brings up the backend stand-in on 127.0.0.1, then runs the app's
 * Application and launcher activity under Robolectric (StartScreen), taps the texts given in
 * -Dstart.taps (comma-separated; ">" swipes the pager on a page, "<" presses Back), prints the visible texts and writes target/screen.png.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer();
        System.out.println("backend stand-in: " + backend.start(0));
        Result result = new JUnitCore().run(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
