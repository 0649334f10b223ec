package com.obvador.app.platform.bridge

import java.util.AbstractSet

/**
 * Mutable set base class that exposes its size as an abstract property.
 */
abstract class SizedSet<E> : AbstractSet<E>(), MutableSet<E> {
  /**
   * These are re-declared abstract so that subclasses must supply add and size themselves.
   */
  abstract override fun add(element: E): Boolean

  abstract override val size: Int
}
