package com.obvador.app.platform.bridge

/**
 * Read-write property delegate.
 *
 * @param T the type of an object that has the property
 * @param V the type of the property value
 */
interface PropertyDelegate<in T, V> : ReadWriteDelegate<T, V> {
    override operator fun getValue(thisRef: T, property: PropertyAccessor2<*>): V
    /**
     * Counterpart of getValue for writing the property value.
     */
    fun storeValue(thisRef: T, property: PropertyAccessor2<*>, value: V)
}
