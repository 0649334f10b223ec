/*
 * The login JSON is parsed on each read. A value that fails to parse or gives no login yields a
 * session whose two fields are empty strings.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.imsocket.utils.JsonUtils

object SessionProvider {
    class Session(val customerId: String, val accessToken: String)

    /** The signed-in customer, from the login info that the app saved; empty when signed out. */
    val session: Session
        get() {
            val info = runCatching { JsonUtils.gson.fromJson(AppFlutterPrefs.loginInfoJson, LoginInfo::class.java) }.getOrNull()
            return Session(info?.uid.orEmpty(), info?.customerToken.orEmpty())
        }
}
