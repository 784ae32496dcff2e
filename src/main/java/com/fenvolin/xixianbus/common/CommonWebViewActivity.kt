/*
 * Shows one web page under BaseActivity's title bar. Callers go through start, which puts the
 * title and the address in the intent, and the activity reads them back for the title and for the
 * page load.
 */
package com.fenvolin.xixianbus.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvolin.xixianbus.common.base.BaseActivity

/**
 * A web page under the title bar: the agreement and protocol links open here.
 */
class CommonWebViewActivity : BaseActivity() {
    private lateinit var webView: WebView

    override fun getDefaultTitle2(): String = intent.getStringExtra(EXTRA_TITLE) ?: ""

    override fun inflateLayout(): View {
        // webView is lateinit, so initViewData works only after this has run.
        webView = WebView(this)
        return webView
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // A plain WebViewClient makes links the page follows load in this WebView.
        webView.webViewClient = WebViewClient()
        // Without a URL extra, nothing is loaded and the page stays blank.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: return)
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        @JvmStatic
        fun start(context: Context, title: String?, url: String?) {
            val intent = Intent(context, CommonWebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
            // Starting from a context that isn't an activity, such as the application, needs a new
            // task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
