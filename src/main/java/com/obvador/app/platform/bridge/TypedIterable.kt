/*
 * Minimal iterable contract whose single method returns an iterator over T.
 */
package com.obvador.app.platform.bridge

interface TypedIterable<T> {
    fun iterator(): Iterator<T>
}
