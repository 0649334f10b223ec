package com.obvador.app.platform.bridge

import java.util.NoSuchElementException

/**
 * An iterator over the elements of an [DoubleArray] array.
 *
 * @param array the array to iterate over
 */
public class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {
    private var index = 0
    override fun hasNext() = index < array.size

    /**
     * Throws NoSuchElementException past the end, as Iterator requires.
     */
    override fun nextDouble(): Double {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so repeated calls past the end keep throwing and hasNext stays
            // false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
