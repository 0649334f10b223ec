/*
 * Holds a support tool address read from JSON and copies it into a map under the same key.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class SupportToolRes(
    @SerializedName("address")
    val address: String?
) {
    fun toHashMap(): HashMap<String, String?> = hashMapOf(
        "address" to address
    )

    companion object
}
