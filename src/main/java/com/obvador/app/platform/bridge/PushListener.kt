/*
 * Implementations are listed for ServiceLoader, and each gets every reported push.
 */
package com.obvador.app.platform.bridge

/** Hears each push that the app receives (found through ServiceLoader by [PushInfoProxy]). */
interface PushListener {
    fun onPushReceived(pushInfo: PushInfo)
}
