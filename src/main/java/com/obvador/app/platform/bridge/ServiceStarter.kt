/*
 * The login is stored only in AppFlutterPrefs as JSON, and each read parses it again. Each change
 * is written before its listeners run, so they see the new state.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.imsocket.utils.JsonUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the app's services from the Application, and holds the login.
 */
object ServiceStarter {
    fun start() {
    }

    fun getLoginManager() = LoginManager

    /**
     * The login that the app saved (AppFlutterPrefs), set and cleared from Dart; its listeners
     * hear each login and logout.
     */
    object LoginManager {
        private val loginListeners = CopyOnWriteArrayList<() -> Unit>()
        private val logoutListeners = CopyOnWriteArrayList<() -> Unit>()

        val loginInfo: LoginInfo?
            get() = runCatching { JsonUtils.gson.fromJson(AppFlutterPrefs.loginInfoJson, LoginInfo::class.java) }.getOrNull()

        val isLoggedIn: Boolean
            get() = !loginInfo?.uid.isNullOrEmpty()

        /**
         * Listeners are kept in the order they were added, and one added twice runs twice.
         */
        fun addLoginListener(listener: () -> Unit) = loginListeners.add(listener)

        fun addLogoutListener(listener: () -> Unit) = logoutListeners.add(listener)

        fun updateUserInfo(info: LoginInfo) {
            AppFlutterPrefs.loginInfoJson = JsonUtils.toJson(info)
            loginListeners.forEach { it() }
        }

        fun logout() {
            AppFlutterPrefs.loginInfoJson = ""
            logoutListeners.forEach { it() }
        }
    }
}
