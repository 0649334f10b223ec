package com.eltator.framework.common.validation.builders

import com.obvador.app.platform.bridge.TextBuilderImpl
import com.obvador.app.platform.bridge.ValueRange

/**
 * Null text counts as failing; otherwise the character count must fall inside the range.
 */
fun TextBuilderImpl.length(intRange: ValueRange): suspend () -> Boolean = { textView.text?.length?.let { intRange.contains(it) } ?: false }
