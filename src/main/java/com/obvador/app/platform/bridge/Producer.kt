package com.obvador.app.platform.bridge

/**
 * Same as a ResultFunction, but callable with no arguments through invoke.
 */
fun interface Producer<R> : ResultFunction<R> {
    /**
     * produce the result
     */
    operator fun invoke(): R
}
