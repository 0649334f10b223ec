/*
 * Gson-mapped nullable build flags, where toMap copies them into a HashMap keyed by the same names
 * as the JSON fields and keeps null values.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class BuildType(
    @SerializedName("isStable")
    val isStable: Boolean?,
    @SerializedName("isAlpha")
    val isAlpha: Boolean?,
    @SerializedName("isInner")
    val isInner: Boolean?,
    @SerializedName("isDebug")
    val isDebug: Boolean?
) {
    fun toMap(): HashMap<*, *> = hashMapOf(
        "isStable" to isStable,
        "isAlpha" to isAlpha,
        "isInner" to isInner,
        "isDebug" to isDebug
    )

    companion object {
    }
}
