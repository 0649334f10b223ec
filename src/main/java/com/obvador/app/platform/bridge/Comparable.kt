package com.obvador.app.platform.bridge

/**
 * Bounds of a range of comparable values.
 */
interface Comparable<T : kotlin.Comparable<T>> {
    val start: T
    val endInclusive: T
    /**
     * Implementations supply isEmpty. Nothing here derives it from the two bounds.
     */
    val isEmpty: Boolean
}
