/*
 * Interface with eight parameter types P1 to P8, extending ResultFunction over result R.
 */
package com.obvador.app.platform.bridge

interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> : ResultFunction<R>
