/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions is not served by Maven Central).
 * Asks through Android's own runtime-permission API: permissions already held are answered at
 * once (ContextCompat.checkSelfPermission); the others are requested from a headless fragment
 * added to the activity, whose onRequestPermissionsResult answers the Observable.
 * Requests must be subscribed to on the main thread, as with the library.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class RxPermissions {
    static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One answer: true only when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .toList()
                .map(list -> {
                    for (Permission p : list) {
                        if (!p.granted) {
                            return false;
                        }
                    }
                    return true;
                })
                .toObservable();
    }

    /** One Permission per requested permission, in the order asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            if (permissions == null || permissions.length == 0) {
                return Observable.error(new IllegalArgumentException("RxPermissions.request needs at least one permission"));
            }
            final List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // Only whether the permission is held is checked here; RxPermissions also answers
                // a permission revoked by device policy as denied without asking, which this stub
                // never does.
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                List<Permission> all = new ArrayList<>();
                for (String permission : permissions) {
                    all.add(new Permission(permission, true, false));
                }
                return Observable.fromIterable(all);
            }
            return Observable.<Permission>create(emitter -> fragment().request(
                    missing.toArray(new String[0]),
                    answers -> {
                        for (String permission : permissions) {
                            Permission answer = answers.get(permission);
                            emitter.onNext(answer != null ? answer : new Permission(permission, true, false));
                        }
                        emitter.onComplete();
                    }));
        });
    }

    /**
     * One Permission for all those asked: granted only when each is, with a rationale to show when
     * any denied one has it.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions)
                .toList()
                .map(list -> {
                    List<String> names = new ArrayList<>();
                    boolean granted = true;
                    boolean rationale = false;
                    for (Permission p : list) {
                        names.add(p.name);
                        granted &= p.granted;
                        rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
                    }
                    return new Permission(String.join(", ", names), granted, rationale);
                })
                .toObservable();
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PermissionsFragment) {
            return (PermissionsFragment) found;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    interface Answer {
        void onAnswer(Map<String, Permission> answers);
    }

    /** Headless fragment that owns the system permission requests. */
    public static class PermissionsFragment extends Fragment {
        private final Map<Integer, Answer> pending = new HashMap<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
        }

        @SuppressWarnings("deprecation")
        void request(String[] permissions, Answer answer) {
            int requestCode = nextRequestCode;
            // Each request gets its own code, cycling from 1 to 255 (after 255, 255 % 255 + 1
            // gives 1), so overlapping requests keep separate answers; the library sends every
            // request under one fixed code.
            nextRequestCode = nextRequestCode % 0xff + 1;
            pending.put(requestCode, answer);
            requestPermissions(permissions, requestCode);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Answer answer = pending.remove(requestCode);
            if (answer == null) {
                return;
            }
            Map<String, Permission> answers = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
                answers.put(permissions[i], new Permission(permissions[i], granted, rationale));
            }
            answer.onAnswer(answers);
        }
    }
}
