/*
 * Stand-in for SecurityGuard's SecurityGuardManager (Alibaba SecurityGuard, the device-bound security component the mini-app host ships; not served and its native library cannot load here).
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.initialize.IInitializeComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Its native library cannot load here: getInstance fails with a SecException, and the
 * initializer tells each registered listener that loading failed.
 */
public final class SecurityGuardManager {
    private static final List<IInitializeComponent.IInitFinishListener> LISTENERS = new ArrayList<>();
    private static final IInitializeComponent INITIALIZER = LISTENERS::add;

    private SecurityGuardManager() {
    }

    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        List<IInitializeComponent.IInitFinishListener> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        // Each call repeats onError to every listener registered so far, and onSuccess never
        // comes, where SecurityGuard sends it once loaded.
        for (IInitializeComponent.IInitFinishListener l : listeners) l.onError();
        throw new SecException("SecurityGuard native library is not available", 103);
    }
}
