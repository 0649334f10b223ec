/*
 * Adds helpers to read and write files; the text helpers use UTF-8 unless another charset is
 * given.
 */
package com.obvador.app.platform.bridge

import java.io.File
import java.io.InputStreamReader
import java.nio.charset.Charset

open class FileIoUtils : FileUtilsBase() {

    companion object {

        @JvmStatic
        fun File.writeBytes(array: ByteArray) = outputStream().use {
            it.write(array)
        }

        @JvmStatic
        fun File.readText(charset: Charset = Charsets.UTF_8): String {
            return InputStreamReader(inputStream(), charset).use { it.readText() }
        }

        @JvmStatic
        fun File.writeText(text: String, charset: Charset = Charsets.UTF_8) {
            writeBytes(text.toByteArray(charset))
        }
    }
}
