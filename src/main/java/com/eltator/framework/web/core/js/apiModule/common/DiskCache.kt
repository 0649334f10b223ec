/*
 * Lazily creates one process-wide concurrent map of KVStore instances keyed by string, typed as a
 * read-only Map.
 */
package com.eltator.framework.web.core.js.apiModule.common

import com.eltator.framework.kv.KVStore
import java.util.concurrent.ConcurrentHashMap

private val diskCache = lazy { ConcurrentHashMap<String, KVStore>() }

fun getDiskCache(): Map<String, KVStore> = diskCache.value
