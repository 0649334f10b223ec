/*
 * Reads one object and closes the stream; malformed bytes throw rather than return null.
 */
package com.obvador.app.platform.bridge

import java.io.ObjectInputStream

/**
 * Reads back a record that the IM service wrote with Java serialization (IMRecorder).
 */
object ObjectDecoder {
    fun decode(data: ByteArray): Any? = ObjectInputStream(data.inputStream()).use { it.readObject() }
}
