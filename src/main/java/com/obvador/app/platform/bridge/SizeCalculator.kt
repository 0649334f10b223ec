package com.obvador.app.platform.bridge

/**
 * Sizes of values as they are sent.
 */
object SizeCalculator {
    /**
     * Bytes of the text in UTF-8.
     */
    fun size(text: String): Int = text.toByteArray(Charsets.UTF_8).size
}
