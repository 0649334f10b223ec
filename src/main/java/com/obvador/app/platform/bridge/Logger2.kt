/*
 * Five levels, each taking a tag, optional text and an optional throwable, so an implementation
 * must cope with either being null.
 */
package com.obvador.app.platform.bridge

/**
 * Where OopsLogger writes; a [LogPrinter] unless the app sets another.
 */
interface Logger2 {
    fun debug(tag: String, text: String?, error: Throwable?)
    fun info(tag: String, text: String?, error: Throwable?)
    fun warn(tag: String, text: String?, error: Throwable?)
    fun error(tag: String, text: String?, error: Throwable?)
    fun wtf(tag: String, text: String?, error: Throwable?)
}
