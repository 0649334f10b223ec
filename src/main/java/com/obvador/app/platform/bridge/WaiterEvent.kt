/*
 * Event holding a Waiter; its text form wraps the waiter's own toString.
 */
package com.obvador.app.platform.bridge

internal class WaiterEvent(val waiter: Waiter) {
    override fun toString(): String = "WaiterEB($waiter)"
}
