/*
 * Supplies the key-value store named CommonDataKV each time it is invoked.
 */
package com.eltator.framework.kv

internal object CommonDataKVInstance : () -> KVStore {
    override fun invoke(): KVStore = KVStore.fromName("CommonDataKV")
}
