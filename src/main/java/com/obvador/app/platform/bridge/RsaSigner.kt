/*
 * Signs and checks exchange messages with SHA1withRSA, and as an interceptor flags messages that
 * are unsigned or badly signed. Keys are Base64 strings held in shared object state and set
 * through setKeys before any signing or verifying. Signing and verifying both cover the service
 * field followed by the payload, so signMessage and verifyMessage must agree on these fields.
 */
package com.obvador.app.platform.bridge

import com.google.protobuf.ByteString
import com.eltator.platform.service.ServiceMessages
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

object RsaSigner : MessageInterceptor {
    /**
     * Base64 (NO_WRAP) PKCS#8 encoding of the RSA private key, decoded again on each sign call.
     */
    var privateKey = ""
    /**
     * Base64 X.509 encoding of the RSA public key, decoded again on each verify call.
     */
    var publicKey = ""

    // true when the message carries no sign or a sign that fails verification
    override fun intercept(code: Int, builder: ServiceMessages.ExchangeMessage.Builder): Boolean {
        if (builder.sign == null || builder.sign.length == 0) {
            return true
        } else {
            DebugLogger.debug("checking sign: " + builder.sign)
            // Negated because verifyMessage is true for a valid sign, while this method returns
            // true to flag the message.
            return !verifyMessage(builder)
        }

    }

    fun sign(data: ByteArray): String {
        val privateKeySpec = PKCS8EncodedKeySpec(android.util.Base64.decode(privateKey, android.util.Base64.NO_WRAP))
        val signature = Signature.getInstance("SHA1withRSA")
        val keyFactory = KeyFactory.getInstance("RSA")
        val privateKey = keyFactory.generatePrivate(privateKeySpec)
        signature.initSign(privateKey)
        signature.update(data)
        return android.util.Base64.encodeToString(signature.sign(), android.util.Base64.NO_WRAP)
    }

    fun verifyMessage(builder: ServiceMessages.ExchangeMessage.Builder): Boolean {
        val data = getSignPart(builder).toByteArray()
        return verify(data, builder.sign)
    }

    fun signMessage(builder: ServiceMessages.ExchangeMessage.Builder) {
        val data = getSignPart(builder).toByteArray()
        // The sign field is outside the signed bytes, so writing it leaves the signed content
        // unchanged.
        builder.setSign(sign(data))
    }

    fun verify(data: ByteArray, signStr: String): Boolean {
        val publicKeySpec = X509EncodedKeySpec(android.util.Base64.decode(this.publicKey, android.util.Base64.NO_WRAP))
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(publicKeySpec)
        val s = Signature.getInstance("SHA1withRSA")
        s.initVerify(publicKey)
        s.update(data)
        return s.verify(android.util.Base64.decode(signStr, android.util.Base64.NO_WRAP))
    }

    fun setKeys(sk: String, pk: String) {
        this.privateKey = sk
        this.publicKey = pk
    }

    /**
     * Service bytes come first, so swapping the order would produce a different signature.
     */
    fun getSignPart(message: ServiceMessages.ExchangeMessageOrBuilder): ByteString {
        val content = message.service.concat(message.payload)
        return content
    }
}
