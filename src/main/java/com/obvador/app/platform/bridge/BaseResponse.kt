/*
 * Carries a result code and error message for bridge calls. Gson maps the fields by the same key
 * names that fromMap and toMap use, so the object round-trips through a plain map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

class BaseResponse(
    @SerializedName(value = "resCode")
    val resCode: Long?,
    @SerializedName(value = "errMsg")
    val errMsg: String?
) {

    companion object {
        /**
         * A null or empty map yields null. resCode takes a Long or widens an Int, and any other
         * type or missing entry becomes null; a non-string errMsg also becomes null.
         */
        fun fromMap(map: HashMap<*, *>?): BaseResponse? {
            if (map.isNullOrEmpty()) return null

            return BaseResponse(
                resCode = (map["resCode"]
                    ?.let { it as? Long ?: (it as? Int)?.toLong() }),
                errMsg = map["errMsg"] as? String
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseResponse) return false

        if (resCode != other.resCode) return false
        if (errMsg != other.errMsg) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * resCode.hashCode() + errMsg.hashCode()
    }

    override fun toString(): String {
        return "DefaultRes(resCode=$resCode, errMsg=$errMsg)"
    }

    fun toMap(): HashMap<*, *> {
        return hashMapOf("resCode" to resCode, "errMsg" to errMsg)
    }


}
