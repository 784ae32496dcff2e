/*
 * Keeps its listener and source id fixed for its lifetime and forwards every click with both, so
 * one Listener can tell its views apart by id. A null listener fails on the first click.
 */
package app.busline.generated.callback;

import android.view.View;

/**
 * The click callback the data binding of the line map layout hands to its views: a click is
 * passed on to the binding with the source id it was made with.
 */
public final class LineMapClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public LineMapClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.OnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void OnClick(int sourceId, View callbackArg_0);
    }
}
