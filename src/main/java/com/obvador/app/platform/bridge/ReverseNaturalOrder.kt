/*
 * Comparator that sorts comparables from largest to smallest by comparing b to a; reversed returns
 * natural order.
 */
package com.obvador.app.platform.bridge

object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> = naturalOrder<Comparable<Any>>()
}
