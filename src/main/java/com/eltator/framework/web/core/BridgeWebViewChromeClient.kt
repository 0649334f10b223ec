/*
 * Logs WebView chrome events under one tag and forwards progress, title and file-chooser events to
 * an optional delegate given in the constructor. Console messages, alerts, progress and titles
 * still go through the platform base class, so its default handling is kept. Only the file chooser
 * depends wholly on the delegate. With no delegate, events are still logged and the chooser
 * request is reported as not handled.
 */
package com.eltator.framework.web.core

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.annotation.Keep

import com.obvador.app.platform.bridge.WebChromeDelegate as ChromeCallback
import com.obvador.app.platform.bridge.DebugLogger

@Keep
class BridgeWebViewChromeClient(private var mChromeCallback: ChromeCallback? = null) :
    WebChromeClient() {

    companion object {
        private const val TAG = "BridgeChromeClient"
    }

    override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
        super.onConsoleMessage(message, lineNumber, sourceID)
        DebugLogger.withTag(TAG).log("$message $lineNumber $sourceID")
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Logs the view's hash so events from several WebViews sharing this client can be told
        // apart.
        DebugLogger.withTag(TAG).log("BridgeWebViewChromeClient onProgressChanged @${view.hashCode()}, $newProgress, url:${view.url}")
        mChromeCallback?.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        DebugLogger.withTag(TAG).log("title = $title")
        super.onReceivedTitle(view, title)
        mChromeCallback?.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A null params object logs as an empty string; otherwise accept types, capture flag and
        // mode are joined into one line.
        val fileChooserParamsString = if (fileChooserParams == null) {
            ""
        } else {
            "acceptTypes:${fileChooserParams.acceptTypes.contentToString()}, isCaptureEnabled:${fileChooserParams.isCaptureEnabled}, mode:${fileChooserParams.mode}"
        }
        DebugLogger.withTag(TAG).log("fileChooserParams: $fileChooserParamsString")
        // False, returned when there is no delegate, means this client will not invoke
        // filePathCallback, leaving the request to the WebView's default handling.
        return mChromeCallback?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            ?: false
    }

    /**
     * Logs message, line number and level but not the source id, then returns whatever the base
     * class returns, so the message is not marked consumed here.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        DebugLogger.withTag(TAG)
            .log("javascript console:" + consoleMessage.message() + ",lineNumber=" + consoleMessage.lineNumber() + ",messageLevel=" + consoleMessage.messageLevel())
        return super.onConsoleMessage(consoleMessage)
    }

}
