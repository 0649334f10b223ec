/*
 * Read-only holder that exposes a single value through one property.
 */
package com.obvador.app.platform.bridge

interface LazyValue<T> {
    val value: T
}
