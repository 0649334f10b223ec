/*
 * Adapter that takes events as a key and method pair through five methods of the same shape.
 */
package com.obvador.app.platform.bridge

interface PairEventSink : Adapter {
    fun dispatch(key: String, method: String)

    fun publish(key: String, method: String)

    fun record(key: String, method: String)

    fun report(key: String, method: String)

    fun submit(key: String, method: String)
}
