/*
 * Base screen that wraps each subclass's layout in a generated root with an optional title bar,
 * sets a transparent status bar with dark icons and keeps the map passed as the params_map extra.
 * onCreate fixes the order: status bar, params, handleIntent, initBeforeView, then the handler,
 * disposable set and callback table, then setContentView(createContentView()), initViewData and
 * onViewsReady. startActivityForCallback, generateRequestCode and onActivityResult share the
 * callback table, which is keyed by random request codes. Back presses go through
 * interceptBackPress first, and onDestroy disposes subscriptions and drops the callback table.
 */
package com.fenvolin.xixianbus.common.base

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.xixianbus.common.core.SafelyHandler
import app.extensions.MapKt.getInt
import app.dialog.common.LoadingDialog
import app.dialog.common.DialogsKt.createLoadingDialog
import app.livedata.ActivityResultListener
import app.livedata.FragmentBackHelper
import app.livedata.HandlerLifecycleOwner
import com.fenvolin.xixianbus.common.util.ResumePauseTracker
import com.fenvolin.xixianbus.common.widget.TitleBar
import io.reactivex.disposables.CompositeDisposable
import java.util.Random

abstract class BaseActivity : AppCompatActivity(), HandlerLifecycleOwner {
    final val className = javaClass.simpleName
    open lateinit var immersionBar: ImmersionBar
    var titleBar: TitleBar? = null
        private set
    private var statusBarHeight = 0
    fun getStatusBarHeight(): Int {
        // Zero means not yet measured, so a device that really reports 0 queries ImmersionBar
        // again on every call.
        if (statusBarHeight == 0) statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        return statusBarHeight
    }

    /**
     * These mirror the companion constants: 1 is a frame with the title bar laid over the content,
     * 0 is linear without a title bar, 2 is linear with the title bar above the content.
     */
    @JvmField val frameLayoutMode = 1
    @JvmField val linearTitleMode = 0
    @JvmField val linearLayoutMode = 2
    fun getFrameLayoutMode() = frameLayoutMode
    fun getLinearTitleMode() = linearTitleMode
    fun getLinearLayoutMode() = linearLayoutMode
    fun getDefaultLayoutMode() = linearLayoutMode
    private var paramsMap: Map<String, Any>? = null
    /**
     * Read once by createContentView during onCreate, so changing the result later does not
     * rebuild the root.
     */
    open fun getLayoutMode(): Int = linearLayoutMode

    open fun getTitleBarMode(): Int {
        return TitleBar.MODE_THEME
    }

    open fun getDefaultTitle(): String {
        return ""
    }

    /**
     * createTitleBar reads these two, so a screen may override either these or getTitleBarMode and
     * getDefaultTitle.
     */
    open fun getDefaultTitleBarStyle(): Int = getTitleBarMode()
    open fun getDefaultTitle2(): String = getDefaultTitle()
    open fun getStatusBarMode(): Int = 0

    private var loadingDialog: LoadingDialog? = null

    /**
     * dismiss loading
     */
    fun dismissLoadingDialog() {
        // Does nothing when no dialog has been shown yet.
        if (null != loadingDialog) loadingDialog!!.dismiss()
    }

    open fun initBeforeView(savedInstanceState: Bundle?) {}
    abstract fun initViewData(savedInstanceState: Bundle?)
    override fun handleMessage(msg: Message) {}
    open fun onViewsReady() {}

    /**
     * show loading
     */
    @JvmOverloads
    fun showLoadingDialog(waitDesc: String? = "") {
        // A new dialog is made on each call and only the latest is kept, so dismissLoadingDialog
        // closes that one.
        val dialog = createLoadingDialog(waitDesc)
        dialog.showDialog(supportFragmentManager)
        loadingDialog = dialog
    }

    open fun inflateLayout(): View {
        return LayoutInflater.from(this).inflate(getLayoutRes(), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionBar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true)
        immersionBar.init()
        // Read before handleIntent so handleIntent and initBeforeView can already use getIntParam;
        // it is null when the intent carries no such extra.
        paramsMap = intent.getSerializableExtra("params_map") as Map<String, Any>?
        handleIntent(intent)
        // Runs before mHandler, compositeDisposable and callbacks exist, so overrides here must
        // not touch them.
        initBeforeView(savedInstanceState)
        mHandler = SafelyHandler(this)
        compositeDisposable = CompositeDisposable()
        callbacks = SparseArray()
        // The fields above are set first so the layout code and initViewData can use them.
        setContentView(createContentView())
        initViewData(savedInstanceState)
        onViewsReady()
    }

    // 默认 Linear 布局包标题栏
    fun createContentView(): View {
        val contentView = inflateLayout()
        // The wrapper copies the inflated root's clipChildren so children meant to draw past their
        // bounds still can; a plain View root counts as clipping.
        val clipChildren = if (contentView is ViewGroup) contentView.clipChildren else true
        val mode = getLayoutMode()
        val root: View
        if (mode == frameLayoutMode) {
            titleBar = createTitleBar()
            val frameLayout = FrameLayout(this)
            frameLayout.addView(
                contentView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Added after the content, so the title bar draws over its top edge instead of pushing
            // it down.
            frameLayout.addView(
                titleBar, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            frameLayout.clipChildren = clipChildren
            root = frameLayout
        } else if (mode == linearTitleMode || mode == linearLayoutMode) {
            // Mode 0 leaves titleBar null; mode 2 stacks the bar above the content, which fills
            // the remaining height.
            titleBar = if (mode == linearTitleMode) null else createTitleBar()
            val linearLayout = LinearLayout(this)
            linearLayout.orientation = LinearLayout.VERTICAL
            if (titleBar != null) {
                linearLayout.addView(
                    titleBar,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            linearLayout.addView(
                contentView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            linearLayout.clipChildren = clipChildren
            root = linearLayout
        } else {
            // Reached for any other mode value, for example 5; the check here is never true in
            // this branch, so it builds the same stack as mode 2, with a title bar.
            titleBar = if (mode == linearTitleMode) null else createTitleBar()
            val linearLayout = LinearLayout(this)
            linearLayout.orientation = LinearLayout.VERTICAL
            if (titleBar != null) {
                linearLayout.addView(
                    titleBar,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            linearLayout.addView(
                contentView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            linearLayout.clipChildren = clipChildren
            root = linearLayout
        }
        return root
    }

    open fun handleIntent(intent: Intent?) {}
    fun getIntParam(key: String, defaultValue: Int): Int {
        val map = paramsMap
        // Example: with no params_map extra, getIntParam("id", -1) returns -1.
        return if (null != map) getInt(map, key, defaultValue) else defaultValue
    }

    override fun onPause() {
        ResumePauseTracker.instance.pause(this)
        super.onPause()
    }

    override fun onBackPressed() {
        // A true result consumes the press; defaultBackPressed skips this check for callers that
        // want the plain back behaviour.
        if (interceptBackPress()) {
            return
        }
        defaultBackPressed()
    }

    fun defaultBackPressed() {
        super.onBackPressed()
    }

    open fun interceptBackPress(): Boolean {
        return FragmentBackHelper.isActivityBackHandled(this)
    }

    override fun onResume() {
        ResumePauseTracker.instance.resume()
        super.onResume()
    }

    /**
     * @return titleBar
     */
    fun createTitleBar(): TitleBar {
        return TitleBar.createTitleBar(
            this,
            getDefaultTitleBarStyle(),
            getDefaultTitle2()
        )
    }

    @CallSuper
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The map is replaced, not merged, so a new intent without params_map clears it; setIntent
        // keeps getIntent() in step before handleIntent runs.
        paramsMap = intent?.getSerializableExtra("params_map") as Map<String, Any>?
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so subscriptions stop while the activity still exists.
        if (null != compositeDisposable) compositeDisposable!!.dispose()
        if (null != callbacks) {
            callbacks!!.clear()
            callbacks = null
        }
        super.onDestroy()
    }

    /** The layout: getLayoutRes2() where a screen gives one, else getLayoutId(). */
    open fun getLayoutRes(): Int = if (getLayoutRes2() != 0) getLayoutRes2() else getLayoutId()
    open fun getLayoutRes2(): Int = 0
    open fun getLayoutId(): Int = 0
    fun startActivityForCallback(intent: Intent?, callBack: ActivityResultListener) {
        val requestCode = generateRequestCode()
        // The listener stays stored under this code until onActivityResult delivers the result and
        // removes it.
        callbacks!!.put(requestCode, callBack)
        startActivityForResult(intent, requestCode)
    }

    fun generateRequestCode(): Int {
        // Codes range from 1 to 60000, inside the 16-bit limit that FragmentActivity puts on
        // request codes; a code already in use triggers another draw.
        val requestCode = Random().nextInt(60000) + 1
        return if (callbacks!!.indexOfKey(requestCode) >= 0) generateRequestCode() else requestCode
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes not made here find no listener and only reach super; each entry is removed after
        // one delivery.
        callbacks!![requestCode]?.onActivityResult(resultCode, data)
        callbacks!!.remove(requestCode)
    }

    open lateinit var mHandler: SafelyHandler
    var compositeDisposable: CompositeDisposable? = null
        private set
    private var callbacks: SparseArray<ActivityResultListener>? = null

    companion object {
        /**
         * Same values as the JvmField modes, for code that has no instance at hand.
         */
        const val FRAMELAYOUT_MODE = 1
        const val LAYOUT_LINEAR_TITLE = 0
        const val LAYOUT_LINEAR = 2
        const val TITLE_BAR_WHITE = TitleBar.MODE_WHITE
    }
}
