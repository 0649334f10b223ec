/*
 * Builds a deferred rule that holds when the text length is in the inclusive intRange, and fails
 * when the text is null.
 */
package com.eltator.framework.common.validation.builders

import com.obvador.app.platform.bridge.TextChangeTracker

fun TextChangeTracker.length(intRange: IntRange): suspend () -> Boolean = { textView.text?.length?.let { intRange.contains(it) } ?: false }
