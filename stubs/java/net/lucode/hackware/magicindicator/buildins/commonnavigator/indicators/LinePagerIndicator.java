// Stand-in for MagicIndicator's LinePagerIndicator (not served): keeps the line's settings; the
// line under the selected title is not drawn.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Nothing is drawn, unlike the library's line under the selected title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;
    private int mode;
    private float lineHeight, lineWidth, roundRadius;
    private Interpolator startInterpolator, endInterpolator;
    private Integer[] colors;

    /**
     * Settings start at zero or null, unlike the library's defaults.
     */
    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() { return mode; }
    /**
     * Any mode is accepted; the library rejects unknown ones.
     */
    public void setMode(int mode) { this.mode = mode; }
    public float getLineHeight() { return lineHeight; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getRoundRadius() { return roundRadius; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public Interpolator getStartInterpolator() { return startInterpolator; }
    public void setStartInterpolator(Interpolator startInterpolator) { this.startInterpolator = startInterpolator; }
    public Interpolator getEndInterpolator() { return endInterpolator; }
    public void setEndInterpolator(Interpolator endInterpolator) { this.endInterpolator = endInterpolator; }
    public void setColors(Integer... colors) { this.colors = colors; }
}
