/*
 * A live view of a MapBuilder's values: size, lookups, removals, clearing and iteration all go
 * straight to the backing map, so changes show both ways. Adding is refused, because a value alone
 * has no key.
 */
package com.obvador.app.platform.bridge

import kotlin.collections.AbstractMutableCollection
import kotlin.collections.builders.MapBuilder

internal class MapBuilderValues<V>(
    private val backing: MapBuilder<*, V>
) : AbstractMutableCollection<V>() {
    override val size: Int get() = backing.size
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    /**
     * Checks mutability first, so a frozen map throws even when elements is empty and the
     * inherited loop would change nothing.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
    override fun clear() = backing.clear()
    override fun remove(element: V): Boolean = backing.removeValue(element)
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun iterator(): MutableIterator<V> = backing.valuesIterator()
}
