package com.obvador.app.platform.bridge

import android.content.Intent
import android.net.Uri
import com.eltator.baseui.util.AppLifecycle
import com.eltator.framework.common.utils.Utils

/**
 * The web view bridge of the app: it asks Dart for a page's theme and tells it when a page goes,
 * and opens what a page links out to (a support app's URL scheme, the store's market page, an
 * `intent:` URL).
 */
class ImageBridge : WebViewBridge() {
    override fun openSupportUrlScheme(request: WebViewRequest, callback: ResponseCallback<BaseResponse>) {
        open(request.url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }, callback)
    }

    /** The page's market URL, else this app's page in the market. */
    override fun openMarket(request: WebViewRequest, callback: ResponseCallback<BaseResponse>) {
        val url = request.url ?: "market://details?id=${Utils.getContext().packageName}"
        open(Intent(Intent.ACTION_VIEW, Uri.parse(url)), callback)
    }

    override fun openIntent(request: WebViewRequest, callback: ResponseCallback<BaseResponse>) {
        open(request.url?.let(UrlInterceptor::parseIntentLink), callback)
    }

    private fun open(intent: Intent?, callback: ResponseCallback<BaseResponse>) {
        val context = AppLifecycle.getTopActivity() ?: Utils.getContext()
        if (intent != null && ActivityStarter.startActivity(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))) {
            callback.success(BaseResponse(0, ""))
        } else {
            callback.error("no app opens ${intent?.data}", -1)
        }
    }
}
