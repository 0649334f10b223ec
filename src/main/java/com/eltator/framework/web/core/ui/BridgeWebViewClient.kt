/*
 * Forwards WebViewClient callbacks to a WebViewListener that is held only through a WeakReference,
 * so the client does not keep the listener alive. Page start, page finish and error events go to
 * the listener alongside the default handling, and a finished page also gets a transparent
 * background. For request interception and URL overriding the listener answers first. The base
 * behaviour applies when no listener remains or, for interception, when the listener returns no
 * response. destroy clears the reference.
 */
package com.eltator.framework.web.core.ui

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import com.obvador.app.platform.bridge.WebViewListener
import java.lang.ref.WeakReference

/**
 * 将 WebViewClient 的回调转发给弱引用持有的 WebViewListener
 */
@Keep
class BridgeWebViewClient(webViewListener: WebViewListener?) : WebViewClient() {
    // 使用弱引用, 不影响Activity回收.
    private var mClientCallbackHolder: WeakReference<WebViewListener>? =
        webViewListener?.let { WeakReference(it) }

    companion object {
        private const val TAG = "BridgeWebViewClient"
    }

    /**
     * 清除对回调的弱引用
     */
    fun destroy() {
        // After clearing, get() returns null, so every override below falls back to the base
        // WebViewClient behaviour alone.
        if (mClientCallbackHolder?.get() != null) {
            mClientCallbackHolder?.clear()
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // Here the listener is notified before the base handling, unlike the finished and error
        // callbacks, which call super first.
        mClientCallbackHolder?.get()?.onPageStarted(view, url, favicon)
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The background is cleared before the listener runs, so the listener already sees a
        // transparent view.
        view.setBackgroundColor(Color.TRANSPARENT)
        mClientCallbackHolder?.get()?.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        mClientCallbackHolder?.get()?.onReceivedError(view, errorCode, description, failingUrl)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(webView, request, error)
        mClientCallbackHolder?.get()?.onReceivedError(webView, request, error)
    }

    @TargetApi(23)
    override fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(webView, request, errorResponse)
        mClientCallbackHolder?.get()?.onReceivedHttpError(webView, request, errorResponse)
    }


    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // A non-null response from the listener returns straight out of the function from inside
        // let; otherwise super's result is used, and a null from super lets the WebView load the
        // resource itself.
        mClientCallbackHolder?.get()?.let { listener ->
            listener.shouldInterceptRequest(view, url)?.let {
                return it
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // This overload carries no request headers, so the listener receives an empty mutable map.
        return mClientCallbackHolder?.get()?.shouldOverrideUrlLoading(view, url, mutableMapOf())
            ?: super.shouldOverrideUrlLoading(view, url)
    }


    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // The request-based variant follows the same rule: the listener's response wins, else the
        // default.
        mClientCallbackHolder?.get()?.let { listener ->
            listener.shouldInterceptRequest(view, request)?.let {
                return it
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // Headers are forwarded when present, and the URL is passed as a string so both overloads
        // reach the same listener method.
        return mClientCallbackHolder?.get()?.shouldOverrideUrlLoading(
            view, request.url.toString(), request.requestHeaders ?: mutableMapOf()
        ) ?: super.shouldOverrideUrlLoading(view, request)
    }
}
