/*
 * Wraps a nullable value, named "value" both for Gson and in toMap.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class NetworkAuthorizedStatus(
    @SerializedName("value")
    val value: Long?
) {
    fun toMap(): HashMap<*, *> {
        return hashMapOf(
            "value" to value
        )
    }

    companion object
}
