/*
 * Each createStore call builds a new ValueDelegate, typed as a PropertyDelegate for any owner.
 */
package com.obvador.app.platform.bridge

object ChannelFactory {
    fun <T> createStore(): PropertyDelegate<Any?, T> {
        return ValueDelegate<T>()
    }
}
