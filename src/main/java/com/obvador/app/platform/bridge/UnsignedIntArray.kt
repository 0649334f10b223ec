package com.obvador.app.platform.bridge

abstract class UnsignedIntArray : Collection<UIntValue> {

    class UIntArrayIterator(private val array: IntArray) : Iterator<UIntValue> {
        var index = 0

        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): UIntValue {
            // Boxes each element on demand; nextRawInt avoids that allocation.
            return UIntValue.box(nextRawInt())
        }

        fun nextRawInt(): Int {
            // The failing index goes into the message, and it is never advanced past the end.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return array[index++]
        }
    }

    companion object {
        fun iteratorOf(array: IntArray): Iterator<UIntValue> {
            return UIntArrayIterator(array)
        }
    }
}
