/*
 * Times a block in milliseconds, logs the cost under tag, and returns the block's result.
 */
package com.eltator.startup.utils

import com.obvador.app.platform.bridge.StartupLogger

internal fun <R> measureTime(tag: String, block: () -> R): R {
    val startTime = System.currentTimeMillis()
    // If block throws, no cost is logged.
    val result = block()
    val cost = System.currentTimeMillis() - startTime
    StartupLogger.log { "$tag cost $cost" + "ms" }
    return result
}
