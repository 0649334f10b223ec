/*
 * Carries a route and its params between native code and Dart. fromMap checks each value's type
 * instead of casting the map as a whole.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * A page by its route, with its text params.
 */
data class RouteRequest(
    @SerializedName("url")
    val url: String?,
    @SerializedName("params")
    val params: HashMap<String, String>?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("url" to url, "params" to params)

    companion object {
        /** A null or empty map gives null; a param that is not text is left out. */
        fun fromMap(map: HashMap<*, *>?): RouteRequest? {
            if (map.isNullOrEmpty()) return null
            val params = (map["params"] as? Map<*, *>)?.let { entries ->
                HashMap<String, String>().apply {
                    // For example, {"id": "7", "n": 3} keeps only id. A params value that is not a
                    // map gives null params.
                    entries.forEach { (key, value) -> if (key is String && value is String) put(key, value) }
                }
            }
            return RouteRequest(map["url"] as? String, params)
        }
    }
}
