/*
 * Entry-set base that routes every membership check through containsEntry, which subclasses
 * implement against their own map.
 */
package com.obvador.app.platform.bridge

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : SizedSet<E>() {

  final override operator fun contains(element: E): Boolean {
    return containsEntry(element)
  }

  abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

  override fun remove(element: E): Boolean {
    return super.remove(element)
  }
}
