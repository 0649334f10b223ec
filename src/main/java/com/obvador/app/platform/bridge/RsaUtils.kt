/*
 * A single shared instance, made on first use, encrypts text with an RSA public key in chunks and
 * returns the result as Base64.
 */
package com.obvador.app.platform.bridge

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import javax.crypto.Cipher

class RsaUtils private constructor() {

    /**
     * Encrypts the UTF-8 bytes of [data] with [pk] (RSA, PKCS#1 padding) block by block, as long
     * texts exceed one block, and gives the joined blocks as Base64.
     */
    fun encrypt(pk: PublicKey, data: String): String? {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pk)
        // PKCS#1 v1.5 padding takes 11 bytes per block. A 2048-bit key gives 256 - 11 = 245 bytes,
        // so 300 bytes are sent as 245 and then 55. A key that is not an RSAPublicKey throws here.
        val blockSize = (pk as RSAPublicKey).modulus.bitLength() / 8 - 11
        val bytes = data.toByteArray(Charsets.UTF_8)
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < bytes.size) {
            val length = minOf(blockSize, bytes.size - offset)
            out.write(cipher.doFinal(bytes, offset, length))
            offset += length
        }
        // NO_WRAP keeps the whole output on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    companion object {
        val instance: RsaUtils by lazy { RsaUtils() }
    }
}
