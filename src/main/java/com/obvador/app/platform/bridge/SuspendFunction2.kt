/*
 * Two-argument callable returning R, declared as a ResultFunction of R.
 */
package com.obvador.app.platform.bridge

interface SuspendFunction2<P1, P2, R> : ResultFunction<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
