/*
 * Carries a debug country code across the Dart channel as a map with the one key "countryCode",
 * converted both ways.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The country code that debug builds pretend to be in.
 */
data class DebugCountryCode(
    @SerializedName("countryCode")
    val countryCode: String?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("countryCode" to countryCode)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): DebugCountryCode? {
            if (map.isNullOrEmpty()) return null
            // A value that is not a String still gives an object, with a null countryCode.
            return DebugCountryCode(map["countryCode"] as? String)
        }
    }
}
