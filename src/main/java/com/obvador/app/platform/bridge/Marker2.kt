/*
 * A fun interface, so any lambda returning a Boolean can serve.
 */
package com.obvador.app.platform.bridge

/**
 * Asked for the next page when a list's end comes into view; gives false when the load failed.
 */
fun interface Marker2 {
    fun onLoadMore(): Boolean
}
