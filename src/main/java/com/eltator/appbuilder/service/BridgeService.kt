/*
 * Forwards each received push to the page bridge by wrapping the PushInfo in a PushMessage and
 * sending it on the main thread.
 */
package com.eltator.appbuilder.service

import com.obvador.app.platform.bridge.BridgeRegistry
import com.obvador.app.platform.bridge.runOnMainThread
import com.obvador.app.platform.bridge.PushInfo
import com.obvador.app.platform.bridge.PushListener
import com.obvador.app.platform.bridge.PushMessage

class BridgeService: PushListener {

    companion object {
        const val TAG = "BridgeService"
    }

    override fun onPushReceived(pushInfo: PushInfo) {
        // Because the send is posted to the main thread, onPushReceived itself need not be called
        // there.
        runOnMainThread {
            val pushMessage = PushMessage(pushInfo)
            BridgeRegistry.pageBridge.send(pushMessage, null)
        }
    }

}
