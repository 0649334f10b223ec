/*
 * Declares a one-argument function type that is also a ResultFunction.
 */
package com.obvador.app.platform.bridge

/**
 * A function from one [T] to a result of type [R]; the one-argument form of [Producer].
 */
fun interface Consumer<T, R> : ResultFunction<R> {
    operator fun invoke(t: T): R
}
