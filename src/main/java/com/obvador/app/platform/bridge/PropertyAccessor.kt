/*
 * Joins two accessor interfaces with a setter that also listens for results.
 */
package com.obvador.app.platform.bridge

interface PropertyAccessor<T, V> : PropertyDelegateAccessor<T, V>, PropertyAccessor2 {
    val setter: Setter<T, V>

    interface Setter<T, V> : ResultListener<V>, (T, V) -> Unit
}
