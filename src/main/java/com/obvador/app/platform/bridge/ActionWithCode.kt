package com.obvador.app.platform.bridge

/**
 * An action that can be identified by an integer code.
 */
internal interface ActionWithCode {

    /**
     * Integer identifier for this action.
     */
    val code: Int

    /**
     * Invokes the action.
     */
    fun run()
}
