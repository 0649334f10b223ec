/*
 * A singleton holding the one PushBridge that the push SDK gets through getPushBridge; the
 * internal constructor keeps other modules from building another.
 */
package com.obvador.app.platform.bridge

import sg.bigo.stalar.util.AppEnv
import unnamed.PushItem

/** What the push SDK asks of the app. */
object PlatformBridge {
    private val pushBridge = PushBridge()

    fun getPushBridge(): PushBridge = pushBridge

    /**
     * The push SDK's side of the app: its app key and secret (the app's own, which the push
     * server's calls are sealed with), and the pushes it hands over.
     */
    class PushBridge internal constructor() {
        /**
         * Both values are read from AppEnv on every access, not cached.
         */
        val appKey: String get() = AppEnv.appKey
        val appSecret: String get() = AppEnv.appSecret

        /** An opened push goes to Dart. */
        fun send(item: PushItem) {
            // Switches to the main thread before calling Dart; the click is sent with no callback,
            // so its result and any error are ignored.
            runOnMainThread { BridgeRegistry.pageBridge.sendPushClick(item.buildFlutterPushClickReq(), null) }
        }

        /** The notification of a push is the system's (posted by FCMService); Dart hears of the push through PushInfoProxy. */
        fun show(item: PushItem) {
            DebugLogger.tag("PushBridge").d("show $item")
        }

        /** Nothing of the push is shown by Dart, so there is nothing to take back. */
        fun cancel(item: PushItem) {
            DebugLogger.tag("PushBridge").d("cancel $item")
        }
    }
}
