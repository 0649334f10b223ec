package com.obvador.app.platform.bridge

/**
 * Getter takes the same D and E arguments as the property it belongs to.
 */
interface PropertyDelegate2<in D, E, out V> : PropertyAccessor2<V>, SuspendFunction2<D, E, V> {
    interface Getter<in D, in E, out V> : PropertyAccessor2.Getter<V>, SuspendFunction2<D, E, V>

    fun getDelegate(thisRef: D, property: E): Any?

    val getter: Getter<D, E, V>
}
