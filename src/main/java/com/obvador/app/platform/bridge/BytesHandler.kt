/*
 * bytes may be null, and the answer goes to result rather than being returned.
 */
package com.obvador.app.platform.bridge

/**
 * Answers one `terra_channel` method whose argument is a byte array.
 */
interface BytesHandler {
    fun handle(bytes: ByteArray?, result: BytesResult)
}
