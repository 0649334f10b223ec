/*
 * Supplies push values to the platform bridge: a language change triggers
 * PushManager.uploadToServer(), and the FCM token is fetched asynchronously from Firebase.
 */
package com.qualeren.push.service

import com.qualeren.push.PushManager
import com.google.firebase.messaging.FirebaseMessaging
import com.obvador.app.platform.bridge.AsyncValueProvider
import com.obvador.app.platform.bridge.DebugLogger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PushService : AsyncValueProvider {
    companion object {
        @JvmField
        val TAG = "PushService"
    }

    override fun changeLang() {
        DebugLogger.forTag(TAG).info("changeLang")
        PushManager.uploadToServer()
    }

    override suspend fun getFcmToken(): String {
        // Suspends the caller until Firebase's token task reports success, then resumes with that
        // token string.
        return suspendCoroutine { coroutine ->
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { result ->
                    coroutine.resume(result)
                }
        }
    }
}
