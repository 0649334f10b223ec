/*
 * Access is denied when no web host is set, or when verifySignature returns false or null; only
 * true allows.
 */
package com.obvador.app.platform.bridge

/** A page may call the JS bridge when the app's web host verifies it (its host is white-listed). */
object AccessControl {
    fun isDenied(url: String, module: String, name: String): Boolean =
        WebHostHolder.appWebHost?.verifySignature(url, module, name) != true
}
