/*
 * A LifecycleOwner that also receives Message objects through handleMessage.
 */
package app.livedata;

import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

public interface HandlerLifecycleOwner extends LifecycleOwner {
    void handleMessage(Message msg);
}
