/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a tab indicator view that
 * Maven Central does not serve. Only the view itself so far: layouts inflate it and bindings hold
 * it. Called members get added here as their callers come into the build.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
