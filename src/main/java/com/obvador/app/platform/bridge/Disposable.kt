/*
 * Declares a single dispose method with no arguments or result.
 */
package com.obvador.app.platform.bridge

interface Disposable {
    fun dispose()
}
