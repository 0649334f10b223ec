/*
 * value may be null. toMap uses the same "value" key as the JSON name.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * Whether the system setting "don't keep activities" is on: 1 on, 0 off.
 */
data class AlwaysFinishResponse(
    @SerializedName("value")
    val value: Long?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("value" to value)
}
