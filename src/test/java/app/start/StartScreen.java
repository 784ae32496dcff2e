/*
 * Launches LauncherActivity, applies the taps from the start.taps property in order, and gives
 * background answers about a second to arrive. It then prints the top activity's class and every
 * visible text, and saves a screenshot. NATIVE graphics mode makes Canvas drawing produce real
 * pixels, which the screenshot needs.
 */
package app.start;

import com.fenvolin.xixianbus.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Run by StartApp, not by the test suite: one start of the app, as a person sees it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        Screen screen = Screen.launch(LauncherActivity.class);
        String taps = System.getProperty("start.taps", "");
        // An unset property gives an empty string, which split turns into one empty entry that is
        // skipped; a value of Ok,,Next taps Ok and then Next.
        for (String text : taps.split(",")) {
            if (text.equals(">")) screen.swipe();
            else if (text.equals("<")) screen.back();
            else if (!text.isEmpty()) screen.tap(text);
        }
        // The server's answers arrive on other threads: the screen takes them before it is shown.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of a 50 ms real sleep and a 50 ms looper advance give about one second
            // of wall time and one second of posted delays.
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        screen.follow();
        System.out.println("screen: " + screen.activity.getClass().getSimpleName());
        for (String text : screen.texts()) System.out.println("  " + text);
        // The start.png property can set the output path; otherwise target/screen.png is used.
        screen.screenshot(System.getProperty("start.png", "target/screen.png"));
        System.out.println("screenshot: " + System.getProperty("start.png", "target/screen.png"));
    }
}
