/*
 * Declares a callback that receives any Module subtype through dispatch.
 */
package com.obvador.app.platform.bridge

interface Handler2 {
    fun <T : Module> dispatch(module: T)
}
