/*
 * A ValueSource that also exposes its current value as a property.
 */
package com.obvador.app.platform.bridge

interface ValueProvider<T>: ValueSource<T> {
    val value: T
}
