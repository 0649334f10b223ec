/*
 * Wraps a signals string with value semantics: two instances are equal and hash alike exactly when
 * their strings are equal.
 */
package com.obvador.app.platform.bridge

class AdSelectionSignals(
    val signals: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSelectionSignals) return false
        return signals == other.signals
    }

    override fun hashCode() = signals.hashCode()
    override fun toString() = "AdSelectionSignals: $signals"
}
