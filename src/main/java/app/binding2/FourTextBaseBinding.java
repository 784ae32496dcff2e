/*
 * Abstract holder for four final text views handed in by a subclass constructor in the order
 * notice, next notice, time, next time; it binds nothing itself, and the subclass decides which
 * layout slot fills each field.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FourTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final TextView noticeNextText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView timeNextText;

    public FourTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView noticeText
            , TextView noticeNextText
            , TextView timeText
            , TextView timeNextText
    ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.noticeText = noticeText;
        this.noticeNextText = noticeNextText;
        this.timeText = timeText;
        this.timeNextText = timeNextText;
    }
}
