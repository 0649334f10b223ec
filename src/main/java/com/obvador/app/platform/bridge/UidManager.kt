package com.obvador.app.platform.bridge

/**
 * The signed-in user, for the statistics SDK.
 */
class UidManager {
    fun get(): UserInfo = DefaultUserInfoProvider().userInfo

    companion object {
        @JvmField
        val instance = UidManager()
    }
}
