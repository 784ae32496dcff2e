/*
 * Callback that delivers an activity result's request code and Intent data.
 */
package app.livedata;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, Intent data);
}
