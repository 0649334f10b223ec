package com.obvador.app.platform.bridge

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Serializer interface
 */
interface Serializer<T> {
    /**
     * The default value.
     */
    val defaultValue: T

    /**
     * Reads a message from the [input].
     */
    suspend fun decode(input: InputStream?): T?

    /**
     * Writes data to the [output].
     */
    @Throws(IOException::class)
    suspend fun encode(value: T, output: OutputStream?)
}
