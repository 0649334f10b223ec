/*
 * Abstract read-only map base whose companion carries a static helper taking a map and an entry.
 */
package com.obvador.app.platform.bridge

abstract class BaseMap<K, V> : Map<K, V> {

  companion object {
    @JvmStatic
    fun entryToString(map: BaseMap<*, *>, entry: Map.Entry<*, *>): String = throw NullPointerException()
  }
}
