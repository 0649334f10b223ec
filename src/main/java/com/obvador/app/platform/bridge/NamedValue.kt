/*
 * Pairs a value with a name; neither is checked or changed.
 */
package com.obvador.app.platform.bridge

class NamedValue<T>(
    val value: T,
    val name: String,
)
