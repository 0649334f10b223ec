package com.obvador.app.platform.bridge

/**
 * The signed-in user as the Flutter pages see it.
 */
class UserInfo(val uid: String?, val customerToken: String?) : MapSerializable {
    override fun get(): Any = hashMapOf("uid" to uid, "customerToken" to customerToken)
}
