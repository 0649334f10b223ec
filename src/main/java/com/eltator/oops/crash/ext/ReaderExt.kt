package com.eltator.oops.crash.ext

import java.io.Reader

/**
 * Collects up to [count] lines, starting with the first line accepted by [startChecker].
 */
fun Reader.readCountLines(count: Int, startChecker: (String) -> Boolean = { true }): String {
    var remaining = count
    var shouldStart = false
    val sb = StringBuilder()
    // Every line is read, even after count lines are taken.
    forEachLine { line ->
        if (startChecker(line)) {
            shouldStart = true
        }
        // A count of zero or less yields an empty string.
        if (shouldStart && remaining > 0) {
            sb.append(line).append('\n')
            remaining--
        }
    }
    return sb.toString()
}
