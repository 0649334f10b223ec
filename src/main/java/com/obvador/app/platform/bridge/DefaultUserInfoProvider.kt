/*
 * Parses the login JSON from AppFlutterPrefs again on every read, then maps it to a UserInfo and
 * to a map.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.init.AppFlutterPrefs
import sg.bigo.http.GsonUtil

/**
 * Reads the login that the app keeps; no login gives empty values.
 */
class DefaultUserInfoProvider : UserInfoProvider {
    /**
     * An empty pref string gives null without any parsing.
     */
    private val login: LoginInfo?
        get() = AppFlutterPrefs.loginInfoJson.takeIf { it.isNotEmpty() }
            ?.let { GsonUtil.fromJson(it, LoginInfo::class.java) }

    override val userInfo: UserInfo
        get() = login.let { UserInfo(it?.uid, it?.customerToken) }

    @Suppress("UNCHECKED_CAST")
    override val userInfoMap: Map<String, Any?>
        get() = login?.toMap() as Map<String, Any?>? ?: emptyMap()
}
