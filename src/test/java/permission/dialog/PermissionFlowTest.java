/*
 * Walks PermissionRequester's camera prompt three times on one activity and records each
 * PermissionCallback answer in answers as the permission list followed by allGranted. Screen reads
 * and taps the dialog's texts. The confirm path clicks tv_ok directly and then feeds the system's
 * result back through onRequestPermissionsResult, because Robolectric only records the request.
 * The three calls share the activity, so the grant made in the second is what lets the third skip
 * the dialog.
 */
package permission.dialog;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback;
import com.fenvolin.xixianbus.common.utils.permission.PermissionRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The camera prompt: cancel answers "not granted"; confirm asks the system and passes its answer on; held permissions skip the prompt. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private final List<String> answers = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onResult(List<String> permissions, boolean allGranted) {
            // List.toString prints [android.permission.CAMERA], and a null list prints null.
            answers.add(permissions + " " + allGranted);
        }
    };

    @Test
    public void promptCancelConfirmAndAlreadyGranted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Screen screen = new Screen(activity);

        PermissionRequester.with(activity).request("扫码需要相机", 1, callback);
        // The dialog's text must be shown before any tap; on failure the message lists the texts
        // on screen.
        assertTrue(screen.texts().toString(), screen.texts().contains("允许获取拍照权限"));
        screen.tap("取消");
        // Cancel answers at once with the camera not granted, without asking the system.
        assertEquals(Arrays.asList("[android.permission.CAMERA] false"), answers);

        PermissionRequester.with(activity).request("扫码需要相机", 1, callback);
        // The system's permission screen opens here, so the tap is made without following it.
        ShadowDialog.getLatestDialog().findViewById(com.fenvolin.xixianbus.common.R.id.tv_ok).performClick();
        // Runs the posted work so the permission request gets recorded.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Grants in the shadow first, so a later check sees the permission as held, then hands the
        // result back the way the system would.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        assertEquals("[android.permission.CAMERA] true", answers.get(1));

        PermissionRequester.with(activity).request("扫码需要相机", 1, callback);
        // Already held: the callback answers at once with a null list and true, and no dialog is
        // shown.
        assertEquals("null true", answers.get(2));
        assertTrue(screen.texts().toString(), !screen.texts().contains("允许获取拍照权限"));
    }
}
