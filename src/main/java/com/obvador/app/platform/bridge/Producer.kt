package com.obvador.app.platform.bridge

/**
 * Same as a ResultFunction, but callable with no arguments through invoke.
 */
interface Producer<R> : ResultFunction<R> {
    /**
     * produce the result
     */
    operator fun invoke(): R
}
