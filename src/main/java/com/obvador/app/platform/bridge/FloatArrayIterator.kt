/*
 * Iterates a FloatArray in order, and reading past the end throws NoSuchElementException.
 */
package com.obvador.app.platform.bridge

class FloatArrayIterator(val array: FloatArray) : FloatIterator() {
    private var index = 0
    override fun hasNext(): Boolean = index < array.size
    override fun nextFloat(): Float {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so the index stays at size after a failed read.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
