package com.obvador.app.platform.bridge

import java.util.NoSuchElementException

/**
 * An iterator over the elements of an [BooleanArray] array.
 *
 * @param array the array to iterate over
 */
public class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {
    private var index = 0
    override fun hasNext() = index < array.size

    /**
     * Throws NoSuchElementException past the end, as Iterator requires.
     */
    override fun nextBoolean(): Boolean {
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
