/*
 * Stand-in for mPaaS Nebula's AbsTitleView (the mini-app host's title bar contract, not served by
 * Maven Central; the host is not rebuilt here). Written from this project's subclass: the host
 * asks a title bar for its view and parts and tells it what to show.
 */
package com.alipay.mobile.nebula.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class AbsTitleView {
    /** One entry of the title bar's option menu. */
    public static class MenuData {
    }

    public abstract View getContentView();

    public abstract void setBackgroundColor(int backgroundColor);

    public abstract int getBackgroundColor();

    public abstract String getTitle();

    public abstract TextView getMainTitleView();

    public abstract TextView getSubTitleView();

    public abstract View getOptionMenuContainer(int index);

    public abstract View getPopAnchor();

    public abstract void resetTitle();

    public abstract void setBackgroundAlphaValue(int alpha);

    public abstract void setOptionMenu(boolean reset, boolean override, boolean isTinyApp, List<MenuData> menus);

    public abstract void setSubTitle(String subTitle);

    public abstract void setTitle(String title);

    public abstract void setTitleImage(Bitmap image);

    public abstract void showBackButton(boolean visible);

    public abstract void showBackHome(boolean visible);

    public abstract void showCloseButton(boolean visible);

    public abstract void showOptionMenu(boolean visible);

    public abstract void showTitleLoading(boolean visible);

    /** Tells the host that the bar's look changed; no host page listens here. */
    public void notifyTitleBarChanged() {
    }
}
