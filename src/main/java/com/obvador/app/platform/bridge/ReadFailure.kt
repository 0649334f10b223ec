/*
 * A DataState that carries the Throwable that made a read fail.
 */
package com.obvador.app.platform.bridge

internal class ReadFailure<T>(val readException: Throwable) : DataState<T>()
