/*
 * Adapts a view click into a call on a Listener that also gets the fixed source id given at
 * construction, so one listener can serve many views and tell them apart by id.
 */
package app.main.core.event.click;

import android.view.View;

/**
 * A click on a bound view, handed to the binding with the id of the expression it came from.
 */
public final class ClickCallback implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick2(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick2(int sourceId, View callbackArg_0);
    }
}
