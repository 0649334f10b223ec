/*
 * Suspending store of values offering a membership check, a save that returns a value, and
 * clearing.
 */
package com.obvador.app.platform.bridge

interface ValueStore<T : Any> {
    suspend fun contains(value: T): Boolean
    suspend fun save(value: T): T
    suspend fun clear()
}
