/*
 * The percentage rounds down by integer division, so 1023 of 2048 bytes gives 102300 / 2048 = 49.
 */
package com.eltator.framework.http.progress

/**
 * How much of a body has gone through; [contentLength] is -1 when unknown, and so [percent] is 0.
 */
data class ProgressInfo(val currentBytes: Long, val contentLength: Long) {
    val percent: Int
        get() = if (contentLength > 0) (currentBytes * 100 / contentLength).toInt() else 0
}
