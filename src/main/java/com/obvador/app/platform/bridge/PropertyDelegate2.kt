/*
 * Property reference typed by receiver D and extra argument E, callable as a two-argument function
 * returning V.
 */
package com.obvador.app.platform.bridge

import kotlin.reflect.KProperty

interface PropertyDelegate2<in D, E, out V> : KProperty<V>, Function2<D, E, V> {
    interface Getter<in D, in E, out V> : KProperty.Getter<V>, Function2<D, E, V>

    fun getDelegate(thisRef: D, property: E): Any?

    override val getter: Getter<D, E, V>
}
