/*
 * Carries a number to dial across the Dart channel as a map with the one key "phone", converted
 * both ways.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The number to dial.
 */
data class DialRequest(
    @SerializedName("phone")
    val phone: String?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("phone" to phone)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): DialRequest? {
            if (map.isNullOrEmpty()) return null
            // A value that is not a String still gives an object, with a null phone.
            return DialRequest(map["phone"] as? String)
        }
    }
}
