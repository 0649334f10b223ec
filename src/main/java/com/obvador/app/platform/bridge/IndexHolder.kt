package com.obvador.app.platform.bridge

/**
 * Carries only an integer code; running it has no effect.
 */
class IndexHolder(val index: Int) : ActionWithCode {
    override fun run() {
        // Do nothing
    }

    override fun getCode(): Int {
        return index
    }
}
