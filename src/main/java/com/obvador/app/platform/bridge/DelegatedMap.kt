/*
 * Presents a mutable map whose size and containment queries read the delegate directly, while
 * reads, writes, removals and clearing go through fetch, store, erase and their bulk forms. It
 * also serves as a read-only property delegate that returns itself.
 */
package com.obvador.app.platform.bridge

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface DelegatedMap<K, V> : MutableMap<K, V>, ReadOnlyProperty<Any?, Map<K, V>>, LocalizedStrings<K, V> {
    val delegate: MutableMap<K, V>
    override val size: Int
        get() = delegate.size

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }

    override fun containsKey(key: K): Boolean = delegate.containsKey(key)

    override fun containsValue(value: V): Boolean {
        return delegate.containsValue(value)
    }

    override operator fun get(key: K): V? {
        return fetch(key)
    }

    /**
     * Returns whatever fetch gave before the store, or null when nothing was there.
     */
    override fun put(key: K, value: V): V? {
        val prev = fetch(key)
        store(key, value)
        return prev
    }

    /**
     * Like put, the returned value is read through fetch before erase runs.
     */
    override fun remove(key: K): V? {
        val prev = fetch(key)
        erase(key)
        return prev
    }

    override fun putAll(from: Map<out K, V>) {
        storeAll(from)
    }

    override fun clear() {
        eraseAll()
    }

    // Views are taken from a copy of the delegate
    override val keys: MutableSet<K>
        get() = delegate.toMutableMap().keys

    /**
     * As with keys and entries, edits to this collection change only the copy and never reach the
     * delegate.
     */
    override val values: MutableCollection<V>
        get() = delegate.toMutableMap().values

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = delegate.toMutableMap().entries

    /**
     * A property declared "by" this object reads back this same instance, typed as a read-only
     * Map.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Map<K, V> {
        return this
    }
}
