// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served). The library blends
// the colour while swiping; here the colour switches on selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
