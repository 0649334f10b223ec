package com.obvador.app.platform.bridge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

/**
 * Takes the links that a web view does not load itself (any scheme but http, https, file, about,
 * javascript and data) out to the app that opens them; an `intent:` link is opened as its intent.
 */
class UrlInterceptor(private val activity: Activity, private val webView: WebView?) {
    fun shouldIntercept(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme in setOf("http", "https", "file", "about", "javascript", "data")) return false
        val intent = if (scheme == "intent") {
            parseIntentLink(url)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        intent?.let { ActivityStarter.startActivity(activity, it) }
        return true
    }

    companion object {
        /**
         * An `intent:` link as a browser opens it: only an activity that takes browsable links,
         * named by no component.
         */
        fun parseIntentLink(url: String): Intent? =
            runCatching { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) }.getOrNull()
                ?.apply { addCategory(Intent.CATEGORY_BROWSABLE); component = null; selector = null }
    }
}
