package com.obvador.app.platform.bridge

/**
 * Supplies one string value asynchronously; close releases whatever the provider holds.
 */
interface AsyncValueProvider {

    suspend fun fetchValue(): String
    fun close()
}
