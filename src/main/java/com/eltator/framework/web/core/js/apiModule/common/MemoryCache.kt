/*
 * Lazily creates one shared concurrent map from string keys to nullable string maps, typed as a
 * read-only Map.
 */
package com.eltator.framework.web.core.js.apiModule.common

import java.util.concurrent.ConcurrentHashMap

private val memoryCache = lazy { ConcurrentHashMap<String, Map<String, String>?>() }

fun getMemoryCache(): Map<String, Map<String, String>?> = memoryCache.value
