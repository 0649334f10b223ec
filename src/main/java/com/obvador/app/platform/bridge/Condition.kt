/*
 * Single-method functional interface, so a lambda returning Boolean can serve as a Condition.
 */
package com.obvador.app.platform.bridge

internal fun interface Condition {
    fun evaluate(): Boolean
}
