/*
 * Declares a closed range of comparable values with an ordering check and an emptiness test.
 */
package com.obvador.app.platform.bridge

public interface ComparableRange<T : kotlin.Comparable<T>> : ClosedRange<T> {
    public fun isBefore(now: T, then: T): Boolean
    override fun isEmpty(): Boolean
}
