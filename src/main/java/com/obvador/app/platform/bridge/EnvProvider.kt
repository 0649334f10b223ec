/*
 * A single-method interface, so a lambda can supply the store id.
 */
package com.obvador.app.platform.bridge

/**
 * Gives the id of the store that the app serves, sent with every shop API call.
 */
fun interface EnvProvider {
    fun provideEnv(): String
}
