/*
 * Returns the array's own iterator, which walks from index 0 to the end.
 */
package com.obvador.app.platform.bridge

internal fun <T> arrayIterator(array: Array<T>): Iterator<T> = array.iterator()
