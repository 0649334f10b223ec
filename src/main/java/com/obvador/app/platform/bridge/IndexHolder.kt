/*
 * ActionWithCode whose run does nothing and whose code is the index it was built with.
 */
package com.obvador.app.platform.bridge

internal class IndexHolder(val index: Int) : ActionWithCode {
    override fun run() {
        // Do nothing
    }

    override val code: Int
        get() = index
}
