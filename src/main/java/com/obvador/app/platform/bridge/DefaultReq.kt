/*
 * Carries one optional numeric code and converts it to and from a HashMap; toMap always writes the
 * code key, even when the code is null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class DefaultReq(@SerializedName("code") val code: Long?) {
    fun toMap(): HashMap<String, Any?> {
        val map: HashMap<String, Any?> = hashMapOf()
        map["code"] = code
        return map
    }
    companion object {
        fun fromMap(map: HashMap<*, *>?): DefaultReq? {
            if (map == null || map.isEmpty()) {
                return null
            }
            var code: Long? = null
            // Long is kept and Int is widened, so a map holding code 5 as an Int gives
            // DefaultReq(5L); a value of any other type leaves code null.
            if (map["code"] is Long) {
                code = (map["code"] as Long)
            }else if (map["code"] is Int) {
                code = (map["code"] as Int).toLong()
            }
            return DefaultReq(code=code)
        }
    }
}
