/*
 * Turns Base64 X.509 text into an RSA public key; malformed Base64 or key bytes make decode or
 * generatePublic throw rather than return null.
 */
package com.obvador.app.platform.bridge

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

object KeyUtils {
    /**
     * The RSA public key that [key] holds as Base64 X.509; null when [key] is blank.
     */
    fun toPublicKey(key: String): PublicKey? {
        if (key.isBlank()) return null
        val keySpec = X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP))
        return KeyFactory.getInstance("RSA").generatePublic(keySpec)
    }
}
