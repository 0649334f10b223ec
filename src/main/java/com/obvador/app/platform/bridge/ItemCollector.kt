/*
 * Abstract suspending item sink; collect passes a TypedIterable's iterator to emitAll.
 */
package com.obvador.app.platform.bridge

abstract class ItemCollector<T : Any> {
    abstract suspend fun emit(value: T)

    abstract suspend fun emitAll(
        iterator: Iterator<T>,
    )

    suspend fun collect(collection: TypedIterable<out T>) {
        emitAll(collection.iterator())
    }
}
