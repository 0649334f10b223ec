/*
 * Holds one shared zero-length array of Unit continuations for use wherever an empty array is
 * needed.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.Continuation

object EmptyContinuations {

    @JvmField
    val EMPTY = arrayOf<Continuation<Unit>>()
}
