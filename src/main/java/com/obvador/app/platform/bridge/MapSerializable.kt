/*
 * Interface exposing a single value through get(), which may be null.
 */
package com.obvador.app.platform.bridge

open interface MapSerializable {
    fun get(): Any?
}
