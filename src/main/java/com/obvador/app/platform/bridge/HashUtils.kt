/*
 * Encodes the text as UTF-8; MD5's 16 bytes give 32 hex characters.
 */
package com.obvador.app.platform.bridge

import java.security.MessageDigest

object HashUtils {
    /** The MD5 of the text, in hex. */
    fun hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).bytesToHex()
}
