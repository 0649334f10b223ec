/*
 * Carries login data and converts it to and from a HashMap keyed by the same names Gson uses, so
 * toMap output can be read back by fromMap.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * login data with conversion to and from a HashMap
 */
data class LoginInfo(
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("customerToken")
    val customerToken: String?,
    @SerializedName("cookie")
    val cookie: HashMap<String?, String?>?,
    @SerializedName("account")
    val account: String?,
    @SerializedName("loginType")
    val loginType: Long?
) {

    companion object {

        /**
         * restore LoginInfo from HashMap
         *
         * @param hashMap
         */
        fun fromMap(hashMap: HashMap<*, *>?): LoginInfo? {
            // A null or empty map yields null; otherwise a LoginInfo is built, and any missing or
            // mistyped entry becomes a null field.
            if (!hashMap.isNullOrEmpty()) {
                val uid = hashMap["uid"] as? String
                val customerToken = hashMap["customerToken"] as? String
                var cookies: HashMap<String?, String?>? = null
                // Cookie entries are copied one by one; a non-String key or value becomes null, so
                // {1: "a"} turns into {null: "a"}.
                if (hashMap["cookie"] is HashMap<*, *>) {
                    cookies = hashMapOf();
                    (hashMap["cookie"] as HashMap<*, *>).forEach {
                        val key = it.key as? String
                        val value = it.value as? String
                        cookies[key] = value
                    }
                }
                val account = hashMap["account"] as? String
                // Both Long and Int are accepted and an Int is widened, e.g. Int 2 becomes 2L; any
                // other type, such as a Double, gives null.
                val loginType = if (hashMap["loginType"] is Long) hashMap["loginType"] as Long
                else if (hashMap["loginType"] is Int) (hashMap["loginType"] as Int).toLong()
                else null

                return LoginInfo(uid, customerToken, cookies, account, loginType)
            }
            return null
        }
    }

    /**
     * convert data to HashMap
     */
    fun toMap(): HashMap<*, *> {
        return hashMapOf(
            "uid" to uid,
            "customerToken" to customerToken,
            "cookie" to cookie,
            "account" to account,
            "loginType" to loginType
        )
    }
}
