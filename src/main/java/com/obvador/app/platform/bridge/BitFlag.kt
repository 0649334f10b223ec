package com.obvador.app.platform.bridge

/**
 * The [BitFlag] is a utility interface that exposes a [mask] together with the [value] it represents.
 */
interface BitFlag {
  /**
   * The bit mask of this flag.
   */
  val mask: Int

  /**
   * The [value] (aka state) that the [BitFlag] represents
   */
  val value: Int
}
