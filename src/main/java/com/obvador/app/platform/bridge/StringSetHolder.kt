/*
 * Keeps one mutable string set shared by everything referencing this object.
 */
package com.obvador.app.platform.bridge

object StringSetHolder {
    val strings = mutableSetOf<String>()
}
