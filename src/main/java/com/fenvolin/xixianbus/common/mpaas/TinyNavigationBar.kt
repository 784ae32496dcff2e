/*
 * Adapts a TitleBar widget to the Nebula container's AbsTitleView contract, so that the
 * container's title, back-button and content-view calls reach that widget. The widget is built
 * once at construction with style 2 and an empty title. setTitle and showBackButton forward to it
 * when it is present, and the getters read from it. Most of the other hooks do nothing or return
 * null, and the background color is always reported as -0x1.
 */
package com.fenvolin.xixianbus.common.mpaas

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import com.alipay.mobile.nebula.view.AbsTitleView
import com.fenvolin.xixianbus.common.widget.TitleBar

class TinyNavigationBar(context: Context) : AbsTitleView() {
    private var popAnchor: View? = null
    private var viewBar: TitleBar? = null

    init {
        viewBar = TitleBar.createTitleBar(context, getBarStyle(), "")
    }

    override fun getContentView(): View? {
        return viewBar
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        // The requested color is not applied: the title text is set to -0x1 and then
        // notifyTitleBarChanged runs.
        viewBar!!.setTitleTextColor(-0x1)
        notifyTitleBarChanged()
    }

    override fun getBackgroundColor(): Int {
        return -0x1
    }

    override fun getTitle(): String {
        // Throws a NullPointerException if viewBar is null, unlike the guarded getters and
        // setters.
        return viewBar!!.title
    }

    override fun getMainTitleView(): TextView? {
        return if (viewBar != null) viewBar!!.titleView else null
    }

    override fun getSubTitleView(): TextView? {
        return null
    }

    override fun getOptionMenuContainer(index: Int): View? {
        return null
    }

    override fun getPopAnchor(): View? {
        return popAnchor
    }

    override fun resetTitle() {}

    override fun setBackgroundAlphaValue(alpha: Int) {

    }

    override fun setOptionMenu(
        reset: Boolean,
        override: Boolean,
        isTinyApp: Boolean,
        menus: List<MenuData>
    ) {
    }

    override fun setSubTitle(subTitle: String?) {

    }

    override fun setTitle(title: String?) {
        if (viewBar != null) {
            // A null title throws here, even though viewBar was checked.
            viewBar!!.setTitle(title!!)
        }
    }

    override fun setTitleImage(refer: Bitmap?) {

    }

    override fun showBackButton(visible: Boolean) {
        if (viewBar != null) {
            viewBar!!.showBack(visible)
        }
    }

    override fun showBackHome(visible: Boolean) {

    }

    override fun showCloseButton(visible: Boolean) {}

    override fun showOptionMenu(visible: Boolean) {}

    override fun showTitleLoading(visible: Boolean) {}

    /**
     * Read during init to pick the TitleBar style, so a change here only affects bars created
     * afterwards.
     */
    fun getBarStyle(): Int {
        return 2
    }
}
