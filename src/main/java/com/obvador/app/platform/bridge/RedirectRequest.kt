/*
 * toMap gives the bridge both keys, with null values kept as they are.
 */
package com.obvador.app.platform.bridge

/** A deep link for Dart to open, and the campaign (utm) it came with ("0" for none). */
data class RedirectRequest(val url: String?, val utm: String?) {
    fun toMap(): HashMap<*, *> = hashMapOf("url" to url, "utm" to utm)
}
