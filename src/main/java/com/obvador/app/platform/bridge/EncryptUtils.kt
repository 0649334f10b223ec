/*
 * Seals bytes with AES-GCM under a Base64 key. The decoded key must be 16, 24 or 32 bytes, or init
 * throws.
 */
package com.obvador.app.platform.bridge

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptUtils {
    /**
     * AES-GCM with the Base64 [key]: a fresh 12-byte IV, then the sealed data, as one Base64
     * string.
     */
    fun encrypt(data: ByteArray, key: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), GCMParameterSpec(128, iv))
        // Example: 5 input bytes give 12 IV bytes + 5 + a 16-byte tag = 33 bytes, which is 44
        // Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(data), Base64.NO_WRAP)
    }
}
