package com.obvador.app.platform.bridge

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Read-write property delegate.
 *
 * @param T the type of an object that has the property
 * @param V the type of the property value
 */
interface PropertyDelegate<in T, V> : ReadWriteProperty<T, V> {
    override operator fun getValue(thisRef: T, property: KProperty<*>): V
    /**
     * Counterpart of getValue for writing the property value.
     */
    fun storeValue(thisRef: T, property: KProperty<*>, value: V)
}
