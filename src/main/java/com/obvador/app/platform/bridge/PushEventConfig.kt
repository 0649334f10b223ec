/*
 * All three push events take the same path: runOnMainThread sends the message whole through the
 * page bridge, and the kind of event is not passed along.
 */
package com.obvador.app.platform.bridge

/**
 * The app's answers to the pushes of other senders (KlaviyoService reads it as
 * `ConfigHolder.config`): each push that arrives, is shown or is opened goes to Dart.
 */
object PushEventConfig {
    val config = this

    fun onPushMessage(message: PushMessage) = toDart(message)

    fun onPushNotification(message: PushMessage) = toDart(message)

    fun onPushClicked(message: PushMessage) = toDart(message)

    private fun toDart(message: PushMessage) = runOnMainThread { BridgeRegistry.pageBridge.send(message, null) }
}
