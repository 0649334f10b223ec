package com.obvador.app.platform.bridge

/** Asks Dart which page led to the web page (for the page's statistics). */
class WebBridge {
    fun getPageReferer(req: DefaultReq, callback: ResponseCallback<PageRefererRes>?) {
        callDart("pigeons://WebBridge/flutterGetPageReferer", req.toMap(), { PageRefererRes.fromMap(it) }, callback)
    }
}
