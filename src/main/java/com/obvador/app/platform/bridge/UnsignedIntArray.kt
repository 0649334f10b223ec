/*
 * Presents an IntArray as unsigned values: UIntArrayIterator walks it by index and reinterprets
 * each Int's bits, so -1 yields 4294967295.
 */
package com.obvador.app.platform.bridge

abstract class UnsignedIntArray : Collection<UInt> {

    class UIntArrayIterator(private val array: IntArray) : Iterator<UInt> {
        var index = 0

        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): UInt {
            return nextRawInt().toUInt()
        }

        fun nextRawInt(): Int {
            // Reading past the end throws NoSuchElementException carrying the index, not an array
            // bounds error.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return array[index++]
        }
    }

    companion object {
        fun iteratorOf(array: IntArray): Iterator<UInt> {
            return UIntArrayIterator(array)
        }
    }
}
