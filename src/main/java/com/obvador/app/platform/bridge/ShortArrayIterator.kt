/*
 * Iterates a ShortArray in order, and reading past the end throws NoSuchElementException.
 */
package com.obvador.app.platform.bridge

class ShortArrayIterator(val array: ShortArray) : ShortIterator() {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun nextShort(): Short {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so the index stays at size after a failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
