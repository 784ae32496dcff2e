/*
 * Holds the current top Activity and follows the app as it moves. After every action it idles the
 * main looper, and follow replaces activity with each activity that was started, reusing a running
 * singleTask one as the device would. The visible view tree is the activity's decor view plus
 * every dialog still showing, in that order, and texts, tap, back, swipe and screenshot all work
 * on that list. STARTED is static and shared by every Screen in the process; entries from an older
 * Application or already destroyed are dropped on each start.
 */
package app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * What a person sees of the app under Robolectric: the top activity and its dialogs, their
 * visible texts, taps on a text, and a screenshot.
 */
public final class Screen {
    /**
     * Public and reassigned by follow, so a caller reading it after an action gets the newest top
     * activity.
     */
    public Activity activity;

    public Screen(Activity activity) {
        this.activity = activity;
    }

    /** The activities started here, for a launch mode that reuses a running one. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** Starts the manifest's launcher activity, as the device does. */
    public static Screen launch(Class<? extends Activity> launcher) {
        // setup runs the activity through create, start, resume and visible, so its onCreate has
        // run before the looper is idled.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
        shadowOf(getMainLooper()).idle();
        // follow runs at once, so a launcher that starts another activity leaves the returned
        // Screen on the activity that was started.
        return new Screen(controller.get()).follow();
    }

    /** Goes on to the activity that the current one started, if any. */
    public Screen follow() {
        android.content.Intent next;
        // getNextStartedActivity removes the intent it returns, so each start is handled once;
        // each round asks the newest activity, where the next start would be recorded.
        for (int started = 0; (next = shadowOf(activity).getNextStartedActivity()) != null; started++) {
            // Twenty starts in a row, as with two activities that start each other, is treated as
            // a loop and fails instead of hanging.
            if (started == 20) throw new AssertionError("keeps starting activities: " + next);
            activity = start(next);
            shadowOf(getMainLooper()).idle();
        }
        return this;
    }

    /** A singleTask activity already running gets the intent; any other is a new activity. */
    private static Activity start(android.content.Intent next) {
        try {
            // Only explicit intents can be followed: an implicit one has no component and fails on
            // this line.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            android.app.Application app = RuntimeEnvironment.getApplication();
            // Controllers from an earlier test's Application, or whose activity is destroyed, are
            // dropped so a singleTask lookup cannot land on them.
            STARTED.removeIf(c -> c.get().getApplication() != app || c.get().isDestroyed());
            // The launch mode comes from the manifest through the package manager, so an
            // undeclared activity ends in NameNotFoundException, rethrown below as
            // IllegalStateException.
            if (app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (ActivityController<? extends Activity> running : STARTED) {
                    // A running instance of the same class that is not finishing gets the intent
                    // through newIntent and stays the same object; a finishing one is skipped and
                    // a new activity is built.
                    if (running.get().getClass() == cls && !running.get().isFinishing()) return running.newIntent(next).get();
                }
            }
            // Every other case builds a new activity with the intent and records it, so a later
            // singleTask start can find it.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            STARTED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The decor view comes first, then showing dialogs in ShadowDialog's list order, which back
     * and tap treat as bottom to top.
     */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs dismissed earlier stay in ShadowDialog's list, so isShowing filters them
            // out.
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, texts);
        return texts;
    }

    /**
     * A view that is not VISIBLE hides its whole subtree, so children of INVISIBLE or GONE parents
     * are skipped; empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Taps the visible view showing exactly this text, the top window first, then follows. */
    public Screen tap(String text) {
        List<View> roots = roots();
        // Roots are walked from last to first, so a dialog's matching text is tapped before the
        // same text on the activity under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                // A touch on a text that takes no clicks reaches the nearest ancestor that does.
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                (target.isClickable() ? target : view).performClick();
                shadowOf(getMainLooper()).idle();
                return follow();
            }
        }
        // The failure lists every visible text, so a tap target that is not on screen shows what
        // was there instead.
        throw new AssertionError("no visible \"" + text + "\" in " + texts());
    }

    /** Presses Back on the top window (the last dialog shown, else the activity), then follows. */
    public Screen back() {
        List<Dialog> shown = new ArrayList<>();
        // Only dialogs still showing count, and the last of them is taken as the top window.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) shown.add(dialog);
        if (shown.isEmpty()) activity.onBackPressed();
        else shown.get(shown.size() - 1).onBackPressed();
        shadowOf(getMainLooper()).idle();
        return follow();
    }

    /** Swipes the first visible pager on to its next page, then follows. */
    public Screen swipe() {
        for (View root : roots()) {
            ViewPager pager = findPager(root);
            if (pager != null) {
                // The page changes without animation, so no frames need running; on the last page
                // ViewPager clamps the index and the page stays.
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                shadowOf(getMainLooper()).idle();
                return follow();
            }
        }
        throw new AssertionError("no visible pager in " + texts());
    }

    /**
     * Returns the first visible ViewPager in depth-first order; a pager inside an invisible parent
     * is not found.
     */
    private static ViewPager findPager(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals needs the whole text to match, unlike MiniAppTest's find, which accepts a
        // substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the activity and, centred over it, each dialog, into a PNG file. */
    public void screenshot(String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 canvas is used as the screen, whatever size the window was given.
        int width = 1080, height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(decor, canvas, width, height, false);
        // subList(1, ...) skips the decor view already drawn, leaving only the showing dialogs,
        // drawn in list order.
        for (View root : roots().subList(1, roots().size())) {
            // Each dialog first darkens everything drawn so far with translucent black, so with
            // two dialogs the activity is darkened twice.
            canvas.drawColor(0x66000000);
            draw(root, canvas, width, height, true);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View view, Canvas canvas, int width, int height, boolean centred) {
        // A dialog gets 80% of the width, 864 pixels of 1080, and its content height up to 1920;
        // the activity is forced to exactly 1080 by 1920.
        int w = centred ? (int) (width * 0.8) : width;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                centred ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        // Centring uses the measured height: a dialog 400 pixels tall is shifted (1080-864)/2 =
        // 108 across and (1920-400)/2 = 760 down.
        if (centred) canvas.translate((width - w) / 2f, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        // save and restore keep one root's translation from moving the next root drawn.
        canvas.restore();
    }
}
