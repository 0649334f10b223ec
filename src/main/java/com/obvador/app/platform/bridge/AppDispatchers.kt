/*
 * Each call returns the shared kotlinx.coroutines dispatcher of that kind; nothing new is created.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers that the app's SDKs run on.
 */
object AppDispatchers {
    fun main() = Dispatchers.Main

    fun io() = Dispatchers.IO

    fun default() = Dispatchers.Default
}
