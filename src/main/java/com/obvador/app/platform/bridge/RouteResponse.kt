/*
 * fromMap takes popped only when it is a Boolean, so {"popped": "true"} gives a null popped. toMap
 * keeps a null as it is.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * Whether a Flutter dialog was popped.
 */
data class RouteResponse(
    @SerializedName("popped")
    val popped: Boolean?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("popped" to popped)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): RouteResponse? {
            if (map.isNullOrEmpty()) return null
            return RouteResponse(map["popped"] as? Boolean)
        }
    }
}
