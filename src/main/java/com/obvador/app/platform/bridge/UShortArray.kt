/*
 * The companion's iteratorOf walks a ShortArray and returns each element reinterpreted as a
 * UShort.
 */
package com.obvador.app.platform.bridge

class UShortArray : Collection<UShort> {
  override val size: Int
    get() = TODO("not implemented")

  override fun contains(element: UShort): Boolean {
    TODO("not implemented")
  }

  override fun containsAll(elements: Collection<UShort>): Boolean {
    TODO("not implemented")
  }

  override fun isEmpty(): Boolean {
    TODO("not implemented")
  }

  override fun iterator(): Iterator<UShort> {
    TODO("not implemented")
  }

  class ShortArrayIterator(private val array: ShortArray): Iterator<UShort> {
    private var index = 0

    override fun hasNext(): Boolean {
      return index < array.size
    }

    override fun next(): UShort {
      return nextShort()
    }

    fun nextShort(): UShort {
      if (index >= array.size) throw NoSuchElementException(index.toString())
      // toUShort keeps the bit pattern, so -1 yields 65535. The index advances only after a
      // successful read, and reading past the end throws NoSuchElementException with the index as
      // its message.
      return array[index++].toUShort()
    }
  }

  companion object {
    @JvmStatic
    fun iteratorOf(array: ShortArray): Iterator<UShort> {
      return ShortArrayIterator(array)
    }
  }
}
