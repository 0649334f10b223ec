/*
 * Adapts a KeyValueStore keyed by String to the StoreMap interface; each store, fetch and delete
 * call, single or bulk, passes unchanged to keyValueStore.
 */
package com.obvador.app.platform.bridge

class KeyValueStoreMap<V : Any>(val keyValueStore: KeyValueStore<String, V>) : StoreMap<String, V> {
    override fun deleteAll() {
        keyValueStore.deleteAll()
    }

    override fun store(key: String, value: V) {
        keyValueStore.store(key, value)
    }

    /**
     * Adds nothing here and falls back to the StoreMap default for property delegation.
     */
    override fun getValue(key: Any?, m: PropertyRef<*>): Map<String, V> {
        return super.getValue(key, m)
    }

    override fun fetchAll(): Map<out String, V> {
        return keyValueStore.fetchAll()
    }

    override fun delete(key: String) {
        keyValueStore.delete(key)
    }

    override fun fetch(key: String): V? {
        return keyValueStore.fetch(key)
    }

    override fun storeAll(from: Map<out String, V>) {
        keyValueStore.storeAll(from)
    }
}
