package app.start;

import com.fenvolin.xixianbus.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Run by StartApp, not by the test suite: one start of the app, as a person sees it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        Screen screen = Screen.launch(LauncherActivity.class);
        String taps = System.getProperty("start.taps", "");
        for (String text : taps.split(",")) {
            if (!text.isEmpty()) screen.tap(text);
        }
        System.out.println("screen: " + screen.activity.getClass().getSimpleName());
        for (String text : screen.texts()) System.out.println("  " + text);
        screen.screenshot(System.getProperty("start.png", "target/screen.png"));
        System.out.println("screenshot: " + System.getProperty("start.png", "target/screen.png"));
    }
}
