/*
 * A plain value holding an HTTP response's body flag, status code, message and body text.
 */
package com.obvador.app.platform.bridge

data class ResponseInfo(val hasBody: Boolean, val code: Int?, val message: String?, val body: String?)
