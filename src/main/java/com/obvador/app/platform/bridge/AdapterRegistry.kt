/*
 * Holds one adapter per Class key. Registering a type again replaces the earlier adapter, and find
 * returns null for a type never registered.
 */
package com.obvador.app.platform.bridge

/**
 * The adapters that the app hands to the terra modules, by the adapter type that a module asks for.
 */
class AdapterRegistry {
    private val adapters = HashMap<Class<*>, Adapter>()

    fun register(type: Class<out Adapter>, adapter: Adapter) {
        adapters[type] = adapter
    }

    fun find(type: Class<*>): Adapter? = adapters[type]

    companion object {
        val instance = AdapterRegistry()
    }
}
