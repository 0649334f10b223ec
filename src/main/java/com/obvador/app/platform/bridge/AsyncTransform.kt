/*
 * Declares a suspending transform that takes a continuation-style block.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.Continuation

interface AsyncTransform<T> {

    suspend fun transform(block: Function2<T, Continuation<T>, Any?>): T
}
