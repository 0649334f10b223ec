/*
 * A null map gives null; a missing or non-string pageReferer gives a null field.
 */
package com.obvador.app.platform.bridge

/** The page that Dart says led to the current one. */
data class PageRefererRes(val pageReferer: String?) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): PageRefererRes? = map?.let { PageRefererRes(it["pageReferer"] as? String) }
    }
}
