/*
 * Adds a nullable setter to PropertyDelegate2 and PropertyAccessor2; Setter joins ResultListener
 * and PropertyUpdater.
 */
package com.obvador.app.platform.bridge

internal interface PropertyAccessor3<D, E, V> : PropertyDelegate2<D, E, V>, PropertyAccessor2 {
    val setter: Setter<D, E, V>?

    interface Setter<D, E, V> : ResultListener<V>, PropertyUpdater<D, E, V, Unit>
}
