package com.eltator.oops.crash.data

import androidx.annotation.Keep

/**
 * What xCrash hands its callback: the tombstone's path and the emergency text.
 */
@Keep
data class XCrashCallbackContent(
    var xcrashTombstonePath: String = "",
    var xcrashEmergency: String = "",
)
