/*
 * Mutable holder of empty query, label and URL strings, and an enabled flag that defaults to true.
 */
package com.obvador.app.platform.bridge

class WebViewState {

    var query: String = ""
    var enabled: Boolean = true
    var lastUrl: String = ""
    var pendingUrl: String = ""
    var label: String = ""
}
