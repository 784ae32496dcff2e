/*
 * Each view gets its own instance with a fixed source id, and onClick forwards the clicked view
 * and that id to the one ClickCallback. The listener is called without a null check, so it must be
 * set.
 */
package app.click;

import android.view.View;

/**
 * The click callback a data binding hands to its views: a click is passed back to the binding
 * with the source id the listener was made with, so one binding tells its views apart.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
