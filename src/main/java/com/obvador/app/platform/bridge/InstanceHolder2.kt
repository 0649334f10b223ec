/*
 * A single shared mutable slot for an Instance, which stays null until something assigns it.
 */
package com.obvador.app.platform.bridge

object InstanceHolder2 {
    var instance: Instance? = null
}
