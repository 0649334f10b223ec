/*
 * Maps typed keys to non-null serializable values; constructor input and putAll pass each entry
 * through the abstract putValue, which subclasses define.
 */
package com.obvador.app.platform.bridge

import java.io.Serializable

abstract class ParamBag<Key : ParamKey, Self : ParamBag<Key, Self>> constructor(
    map: Map<Key, Serializable?>?,
) {

    internal val entries = mutableMapOf<Key, Serializable>()

    init {
        map?.forEach { (key, value) -> putValue(key, value) }
    }

    // A null value removes the key.
    internal fun put(key: Key, value: Serializable?) {
        if (value == null) entries.remove(key) else entries[key] = value
    }

    internal operator fun get(key: Key): Serializable? = entries[key]

    /**
     * Keys become their toString(); if two keys print alike, the later entry wins.
     */
    internal fun asStringKeyMap(): Map<String, Serializable> =
        entries.asSequence().associate { (k, v) -> k.toString() to v }

    /**
     * Returns this bag, after passing each of other's entries to putValue.
     */
    internal open fun putAll(other: Self): ParamBag<Key, Self> = apply {
        other.entries.forEach { (key, value) -> putValue(key, value) }
    }

    internal abstract fun putValue(key: Key, value: Serializable?): ParamBag<Key, Self>

}
