package com.obvador.app.platform.bridge

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Only the error-code form of onReceivedError has no default, so every implementation must handle
 * it.
 */
public interface WebViewListener {

  /**
   * This is called when the page has started to load.
   */
  public fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
  }

  /**
   * This is called when the page has finished loading.
   */
  public fun onPageFinished(view: WebView?, url: String?) {
  }

  /**
   * This is called when a loading error is reported by error code.
   */
  public fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String)

  /**
   * This is called when a loading error is reported for a request.
   */
  public fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
  }

  /**
   * This is called to intercept request Url
   */
  public fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
    // Returning null lets the WebView load the URL itself instead of using a supplied response.
    return null
  }

  /**
   * This is called to intercept request
   */
  public fun shouldInterceptRequest(
      view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
    // Returning null lets the WebView load the request itself.
    return null
  }

  /**
   * Check if the url is overridden.
   */
  public fun shouldOverrideUrlLoading(view: WebView, url: String,
      headers: MutableMap<String, String>): Boolean {
    // Returning false leaves loading to the WebView; headers is mutable so an implementation can
    // add to it.
    return false
  }

  /**
   * This is called when an HTTP error response is received.
   */
  public fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
  }
}
