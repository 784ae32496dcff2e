/*
 * Builds and runs one runtime-permission request through RxPermissions. The setters fill the
 * fields. request checks the manifest first, then asks for every permission and folds the answers
 * into one granted flag. The activity must be a FragmentActivity, because it is cast to one.
 */
package app.media.common.util.system.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.fenvolin.xixianbus.common.utils.permission.ManifestRegisterException;
import com.fenvolin.xixianbus.common.utils.permission.PermissionCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One system permission request: of(activity), setPermissions, setCallback, then request(). The
 * callback gets the permissions asked and whether all were granted. Each permission must be
 * declared in the manifest, or request() throws ManifestRegisterException.
 */
public final class PermissionRequest {
    private final Activity activity;
    private String[] permissions = new String[0];
    private PermissionCallback callback;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest of(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        checkManifest();
        // The callback gets the list as it was set rather than the per-permission results, so it
        // cannot tell which permissions were refused.
        final List<String> asked = Arrays.asList(permissions);
        new RxPermissions((FragmentActivity) activity).requestEach(permissions).toList().subscribe(result -> {
            boolean allGranted = true;
            // allGranted starts true and is and-ed with each result, so one refusal makes it
            // false.
            for (Permission permission : result) {
                allGranted &= permission.granted;
            }
            if (callback != null) callback.onResult(asked, allGranted);
        });
    }

    private void checkManifest() {
        String[] declared;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            declared = null;
        }
        // A failed package lookup, or a manifest with no permissions, throws with a null
        // permission before any permission is checked.
        if (declared == null || declared.length == 0) throw new ManifestRegisterException(null);
        List<String> list = new ArrayList<>(Arrays.asList(declared));
        for (String permission : permissions) {
            // The first permission missing from the manifest's requested list is thrown, so the
            // system is never asked while any permission is undeclared.
            if (!list.contains(permission)) throw new ManifestRegisterException(permission);
        }
    }
}
