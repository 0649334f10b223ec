/*
 * Location and locale details read by Gson under the serialized names; every field may be null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("cc") val countryCode: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("realCountry") val realCountry: String?,
    @SerializedName("ipCountry") val ipCountry: String?,
) {
    /**
     * Keys match the Gson serialized names, so the map mirrors the JSON shape, and null fields
     * stay in the map as null values rather than being dropped.
     */
    fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "cc" to countryCode,
            "language" to language,
            "currency" to currency,
            "realCountry" to realCountry,
            "ipCountry" to ipCountry,
        )
    }

    companion object
}
