/*
 * Message interceptor that inflates compressed exchange messages in place. When the metadata names
 * a compression type, the service and payload byte strings are both replaced by their decompressed
 * form. Only "gzip" is handled; any other named type throws IllegalStateException.
 */
package com.obvador.app.platform.bridge

import com.google.protobuf.ByteString
import com.eltator.platform.service.ServiceMessages
import java.io.IOException
import java.util.zip.GZIPInputStream

object GzipDecompressor : MessageInterceptor {

    private val GZIP_ENCODINGS: List<String> = listOf("gzip")

    fun getSupportedEncodings(): List<String> {

        return GZIP_ENCODINGS
    }

    @Throws(IOException::class)
    override fun intercept(position: Int, builder: ServiceMessages.ExchangeMessage.Builder): Boolean {

        decompressMessage(builder)
        // Returns false whether or not the message was decompressed.
        return false
    }

    @Throws(IOException::class)
    private fun decompress(byteString: ByteString, compressType: String): ByteString {

        return when (compressType) {

            "gzip" -> GZIPInputStream(byteString.newInput()).use { gzipIs ->
                ByteString.readFrom(gzipIs)
            }
            else -> throw IllegalStateException("not support compressType($compressType)")
        }
    }

    @Throws(IOException::class)
    fun decompressMessage(builder: ServiceMessages.ExchangeMessage.Builder) {

        val compress = builder.metadata.compress
        // A null or empty compress field leaves the message untouched.
        if (!compress.isNullOrEmpty()) {

            val compressType = builder.metadata.compress
            DebugLogger.debug("body has been compress by $compressType")
            builder.service = decompress(builder.service, compressType)
            builder.payload = decompress(builder.payload, compressType)
            // Logs the full decoded bodies as UTF-8, so large payloads produce large log lines.
            DebugLogger.debug("body decompress suc: " + builder.service.toStringUtf8() + " " + builder.payload.toStringUtf8())
        }
    }
}
