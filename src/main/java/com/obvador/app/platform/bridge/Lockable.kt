/*
 * Contract for a lock that can be queried, unlocked with an optional argument, and awaited from a
 * coroutine.
 */
package com.obvador.app.platform.bridge

interface Lockable {
    fun unlock(args: Any? = null)
    suspend fun waitForUnlock(args: Any?)
    fun isLocked(): Boolean
}
