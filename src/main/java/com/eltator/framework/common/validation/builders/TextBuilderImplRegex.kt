/*
 * Builds a deferred rule that tests the text against pattern, and fails on a null or empty pattern
 * without compiling it.
 */
package com.eltator.framework.common.validation.builders

import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.TextChangeTracker

fun TextChangeTracker.regex(pattern: String?): suspend () -> Boolean = {
    if(!pattern.isNullOrEmpty()) {
        try {
            // The pattern is compiled on every call and must match the whole text, with null text
            // treated as empty, so "a+" accepts "aaa" but rejects "aab".
            pattern.toRegex().matches(textView.text?.toString() ?: "")
        } catch (e: Exception) {
            DebugLogger.log("regex $pattern error $e")
            false
        }
    }else false
}
