/*
 * Declares a Kotlin property view that can also be called on a receiver and exposes its delegate.
 */
package com.obvador.app.platform.bridge

import kotlin.reflect.KProperty

interface PropertyDelegateAccessor<T, V> : KProperty<V>, (T) -> V {
    fun getDelegate(receiver: T): Any?

    override val getter: Getter<T, V>

    interface Getter<T, V> : KProperty.Getter<V>, (T) -> V {
    }

}
