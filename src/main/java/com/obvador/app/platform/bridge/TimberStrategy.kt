package com.obvador.app.platform.bridge

import timber.log.Timber

/**
 * Writes through Timber, to the trees that the app plants; a disabled strategy drops every line.
 */
class TimberStrategy(private val enabled: Boolean) : LogStrategy {
    override fun log(level: Int, tag: String?, message: String) {
        if (!enabled) return
        if (tag != null) Timber.tag(tag)
        Timber.log(level, message)
    }
}
