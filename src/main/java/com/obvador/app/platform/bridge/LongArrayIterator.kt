/*
 * Walks a LongArray as primitive longs, advancing a module-visible index.
 */
package com.obvador.app.platform.bridge

import java.util.NoSuchElementException

internal class LongArrayIterator(
    private val array: LongArray,
) : LongIterator() {

    internal var index: Int = 0

    override fun hasNext(): Boolean = index < array.size

    override fun nextLong(): Long = try {
        array[index++]
    } catch (exception: ArrayIndexOutOfBoundsException) {
        // Undo the post-increment so a call past the end leaves index at array.size.
        index--
        throw NoSuchElementException(exception.message)
    }

}
