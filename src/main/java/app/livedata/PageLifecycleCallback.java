/*
 * Callbacks for an activity being attached or detached, and for setup.
 */
package app.livedata;

import android.app.Activity;

public interface PageLifecycleCallback {
    void onActivityAttached(Activity activity);
    void onActivityDetached(Activity activity);
    void onSetup();
}
