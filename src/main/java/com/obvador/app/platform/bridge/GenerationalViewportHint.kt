/*
 * Pairs a ViewportHint with the integer generation id it is tagged with.
 */
package com.obvador.app.platform.bridge

import androidx.annotation.VisibleForTesting

@VisibleForTesting
data class GenerationalViewportHint(val generationId: Int, val hint: ViewportHint)
