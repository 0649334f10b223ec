/*
 * level is an integer; tag may be null, message may not.
 */
package com.obvador.app.platform.bridge

/**
 * Where one log line goes: a database, Timber, ...
 */
interface LogStrategy {
    fun log(level: Int, tag: String?, message: String)
}
