/*
 * Declares an Okio-style byte sink: write takes byteCount bytes from a Buffer; write, flush and
 * close may throw IOException.
 */
package com.obvador.app.platform.bridge

import okio.Buffer
import okio.Timeout
import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface Sink : Closeable, Flushable {

    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    fun timeout(): Timeout

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    override fun close()
}
