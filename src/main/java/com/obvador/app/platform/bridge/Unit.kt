/*
 * Singleton whose text form matches the toString of Kotlin's Unit object.
 */
package com.obvador.app.platform.bridge

object Unit {

    override fun toString() = "kotlin.Unit"
}
