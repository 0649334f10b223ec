/*
 * A plain value holding an HTTP request's URL, method, headers and body text.
 */
package com.obvador.app.platform.bridge

data class RequestInfo(val url: String, val method: String, val headers: Map<String, String>, val body: String)
