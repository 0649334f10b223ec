package com.obvador.app.platform.bridge

/**
 * A six-argument function type that is also a ResultFunction.
 */
interface Function6<P1, P2, P3, P4, P5, P6, R> : ResultFunction<R> {
    /**
     * [invoke] is the standard method to be called on Function objects.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
