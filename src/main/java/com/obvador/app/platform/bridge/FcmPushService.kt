/*
 * When dismiss is called, requests the Firebase Messaging registration token. Once the task
 * completes, logs the outcome and forwards a successful token to the push dispatcher as an fcm
 * token message. isDismissible is true only in the main process.
 */
package com.obvador.app.platform.bridge

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.eltator.framework.common.utils.Utils
import com.eltator.push.common.bus.PushMessageDispatch
import com.eltator.push.common.model.MsgModel

class FcmPushService : Dismissible {
    companion object {
        fun onTokenReceived(task: Task<String>) {
            // A failed task only logs its exception, and nothing is dispatched.
            if (!task.isSuccessful) {
                DebugLogger.tag("FcmPush").error("Fetching FCM registration token failed ${task.exception}")
            } else {
                val token = task.result.toString()
                DebugLogger.tag("FcmPush").info("fcm token is $token")
                PushMessageDispatch.instance
                    .dispatch(MsgModel("fcm", "PUSH_TYPE_TOKEN", token))
            }
        }
    }

    override val isDismissible: Boolean
        get() = ProcessUtils.isMainProcess(Utils.getContext())

    override fun dismiss() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            onTokenReceived(task)
        })
    }
}
