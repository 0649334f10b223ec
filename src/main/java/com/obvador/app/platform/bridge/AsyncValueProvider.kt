package com.obvador.app.platform.bridge

/**
 * The push service (found through ServiceLoader by PushServiceHolder): the FCM token, supplied
 * asynchronously, and the report to the server after a change of language.
 */
interface AsyncValueProvider {

    suspend fun getFcmToken(): String
    fun changeLang()
}
