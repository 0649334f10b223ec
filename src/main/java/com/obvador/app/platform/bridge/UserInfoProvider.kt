package com.obvador.app.platform.bridge

interface UserInfoProvider : Adapter {
    val userInfo: UserInfo

    /** The whole login, third-party account and cookies included. */
    val userInfoMap: Map<String, Any?>
}
