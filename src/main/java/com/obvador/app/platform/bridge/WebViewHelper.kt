/*
 * Keeps a host whitelist shared by all instances and decides whether a URL's host is allowed,
 * while each instance updates its WebView's user agent. The set starts from WhiteHostDefaults,
 * gains FlutterPrefsReader hosts whenever an instance is created, and gains the home and Flutter
 * pref hosts on every check.
 */
package com.obvador.app.platform.bridge

import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.eltator.appbuilder.flutterPrefValue
import com.eltator.appbuilder.homeUrl
import com.eltator.appbuilder.isDevEnv

class WebViewHelper(
    private val activity: FragmentActivity,
    private val webView: WebView?,
) {
    private val userAgent: String = webView?.settings?.userAgentString ?: ""

    companion object {
        val whiteHosts: HashSet<String> =
            HashSet<String>().apply {
                addAll(WhiteHostDefaults.hosts())
            }

        fun addWhiteHost(url: String?) {
            val uri = Uri.parse(url)
            val host = uri.host.orEmpty()
            // an empty host would match every url in isInWhiteHost
            if (host.isNotEmpty() && !whiteHosts.contains(host)) {
                whiteHosts.add(host)
            }
        }

        fun isInWhiteHost(url: String?): Boolean {
            DebugLogger.forTag("WebViewHelper").i("inWhiteHost url: $url")
            if (url.isNullOrEmpty()) return false

            addWhiteHost(homeUrl)
            addWhiteHost(flutterPrefValue)

            val uri = Uri.parse(url)
            // In a dev environment, a URL carrying debug=1 whitelists its own host before the
            // match below, so it passes when it has a host.
            if (isDevEnv && uri.getQueryParameter("debug") == "1") {
                addWhiteHost(url)
            }

            val urlHost = uri.host ?: return false
            // A host matches exactly or as a subdomain: example.com allows a.example.com but not
            // badexample.com, because of the leading dot.
            whiteHosts.forEach { host ->
                if (urlHost.equals(host, ignoreCase = true) ||
                    urlHost.endsWith(".$host", ignoreCase = true)
                ) {
                    return true
                }
            }
            return false
        }
    }

    init {
        val hosts =
            FlutterPrefsReader.readItems()
        hosts?.let {
            whiteHosts.addAll(hosts)
        }
    }

    fun updateUserAgent(url: String) {
        // The base agent is the one captured at construction, not the last value set.
        webView?.settings?.userAgentString = UserAgentHelper.getUserAgent(url, userAgent)
        DebugLogger.forTag("WebViewHelper").i("updateUserAgent url: $url, UA: ${webView?.settings?.userAgentString}")
    }

}
