/*
 * Exposes a stored key, timestamp and content source through the ResponseBody contract, and parses
 * the key string again on every getKey call.
 */
package com.obvador.app.platform.bridge

class CacheEntry internal constructor(
    private val key: String?,
    private val timestamp: Long,
    private val source: ContentSource
) : ResponseBody() {
    override fun getKey(): EntryKey? {
        return key?.let { EntryKey.parse(it) }
    }

    override fun getSource(): ContentSource {
        return source
    }

    override fun getTimestamp(): Long = timestamp
}
