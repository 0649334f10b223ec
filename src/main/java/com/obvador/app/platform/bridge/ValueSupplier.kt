/*
 * A generic interface whose single get method yields a value of type T.
 */
package com.obvador.app.platform.bridge

/**
 * 值提供者
 */
interface ValueSupplier<T> {
  fun get(): T
}
