/*
 * Read-only preference store keyed by named, typed keys; both conversions copy asMap into a new
 * MutablePreferences.
 */
package com.obvador.app.platform.bridge

import androidx.datastore.preferences.core.MutablePreferences

internal abstract class Preferences {
    /** Returns preference value for the given [key]. */
    abstract operator fun <T> get(key: Key<T>): T?
    
    /** Get all preferences as key to value map. */
    abstract fun asMap(): Map<Key<*>, Any>
    
    class Key<T>(val name: String) {
        // Equality ignores T, so Key<Int>("a") and Key<String>("a") are the same map key.
        override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name
        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = name
    }
    
    class KeyValue<T>(val key: Key<T>, val value: T)
    
    fun toMutable(): MutablePreferences = MutablePreferences(this.asMap().toMutableMap(), false)
    
    /**
     * Identical to toMutable except for the true flag passed to MutablePreferences.
     */
    fun toReadOnly(): Preferences = MutablePreferences(this.asMap().toMutableMap(), true)
}
