/*
 * Clickable span that keeps ClickableSpan's default link styling but drops the underline;
 * subclasses still implement onClick.
 */
package ui.click;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 不需要下划线的{@link ClickableSpan}
 */
public abstract class NoUnderlineSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
