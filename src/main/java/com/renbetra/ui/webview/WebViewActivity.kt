/*
 * Shows the page named by the launching intent's URL extra in a WebView with JavaScript on,
 * putting the title extra, if any, in the toolbar with the URL as subtitle. Its WebViewClient
 * checks each resource the page loads. A URL that begins with the app's scheme and trade host is
 * passed to AuthenticateActivity as intent data, and this activity then finishes. After each page
 * finishes, the toolbar shows that page's own title and URL.
 */
package com.renbetra.ui.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.ui.authenticate.AuthenticateActivity

import java.util.Locale

/**
 * Hosts activity for a given web page
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom_webview)

        val title = intent.getStringExtra(extraTitleKey)
        // A missing URL extra becomes the empty string, which is then both loaded and shown.
        val urlStr = intent.getStringExtra(WebViewActivity.getUrlKey()) ?: ""
        val toolbar = supportActionBar
        if (toolbar != null) {
            toolbar.setDisplayShowHomeEnabled(true)
            if (title != null) {
                toolbar.title = title
                toolbar.subtitle = urlStr
            } else {
                toolbar.title = urlStr
            }
        }

        val webView = findViewById<WebView>(ViewIds.webview)
        webView.setWebViewClient(webClient)
        webView.loadUrl(urlStr)

        webView.settings.apply {
            javaScriptEnabled = true
        }
    }

    // links starting with the app scheme and trade host are handed to AuthenticateActivity
    private val webClient = object : WebViewClient() {
        override fun onLoadResource(view: WebView?, url: String?) {
            if (!TextUtils.isEmpty(url)) {
                val requestComponents = String.format(Locale.ENGLISH,
                        "%s://%s",
                        getString(R.string.renbetraScheme),
                        getString(R.string.tradeItHost))
                // The non-null assertion holds because isEmpty above is true for null.
                if (url!!.startsWith(requestComponents)){
                    val intent = Intent(this@WebViewActivity, AuthenticateActivity::class.java).apply {
                        // CLEAR_TOP with SINGLE_TOP reuses an AuthenticateActivity already in the
                        // task and clears what sits above it, instead of stacking a new one.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        data = Uri.parse(url)
                    }
                    startActivity(intent)
                    finish()
                    // Returning here skips the default handling for the intercepted URL.
                    return
                }
            }
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            supportActionBar?.apply {
                title = if (null != view) view.title else null
                subtitle = url
            }
        }
    }

    companion object {

        /**
         * Both keys are built from the name of that package's WebViewActivity, not this class, so
         * they match extras named that way.
         */
        private val extraTitleKey = saschpe.android.customtabs.WebViewActivity::class.java.name + ".EXTRA_TITLE"
        private val extraUrlKey = saschpe.android.customtabs.WebViewActivity::class.java.name + ".EXTRA_URL"

        // Intent key of the page URL
        fun getUrlKey(): String {
            return extraUrlKey
        }
    }
}
