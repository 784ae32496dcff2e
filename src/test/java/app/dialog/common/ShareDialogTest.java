/*
 * Shows one ShareDialog as a link sheet and another as an image sheet on the same activity, then
 * checks which controls each one shows and what its buttons do. The link sheet must hide the image
 * and save controls, put its link on the system clipboard and toast that the link was copied. The
 * image sheet must show the image, hide the copy control and toast that saving worked.
 */
package app.dialog.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.xixianbus.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One share sheet for both uses: a link sheet copies its link, an image sheet shows the image and offers saving. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Test
    public void linkSheetCopiesAndImageSheetSaves() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ShareDialog link = new ShareDialog();
        link.setLink("https://bus.example/news/1", "新闻", "详情");
        link.show(activity.getSupportFragmentManager(), "link");
        // Idling the main looper lets the fragment transaction queued by show run, so requireView
        // has a view to return.
        shadowOf(getMainLooper()).idle();
        View view = link.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.share_image).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_save_image).getVisibility());
        view.findViewById(R.id.iv_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://bus.example/news/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // ShadowToast keeps only the latest toast text, so this checks the message from the copy
        // click just above.
        assertEquals("链接已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        ShareDialog image = new ShareDialog();
        image.setShareBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        image.show(activity.getSupportFragmentManager(), "image");
        // The second dialog needs the same idle before its view exists; both dialogs share one
        // fragment manager under different tags.
        shadowOf(getMainLooper()).idle();
        view = image.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.share_image).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_copy_link).getVisibility());
        view.findViewById(R.id.iv_save_image).performClick();
        // The assertion follows the click with no looper idle, so the save toast must be shown
        // during performClick itself.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
