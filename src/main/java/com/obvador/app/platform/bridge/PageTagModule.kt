/*
 * The tag arrives only through setTag; this interface has no getter.
 */
package com.obvador.app.platform.bridge

/** A JS module that keeps its page's tag. */
interface PageTagModule {
    fun setTag(tag: String)
}
