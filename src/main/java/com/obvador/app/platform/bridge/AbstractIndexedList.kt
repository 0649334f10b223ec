/*
 * Subclasses implement get plus size, indexed add, removeAt and set; AbstractList builds its
 * iterators and bulk methods on these.
 */
package com.obvador.app.platform.bridge

import java.util.AbstractList

internal abstract class AbstractIndexedList<E> : AbstractList<E>(), MutableList<E> {

    abstract override val size: Int

    abstract override fun add(index: Int, element: E)

    abstract override fun removeAt(index: Int): E

    abstract override operator fun set(index: Int, element: E): E
}
