package com.eltator.oops.crash.data

import androidx.annotation.Keep

/**
 * Memory, internal storage and external storage, in kilobytes.
 */
@Keep
data class MemoryStorageInfo(
    var RAM: Long = 0,
    var ROM: Long = 0,
    var SD: Long = 0,
)
