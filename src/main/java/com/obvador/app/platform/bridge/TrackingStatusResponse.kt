/*
 * Wraps a single nullable tracking status value. Gson serializes it under "value", and it converts
 * to a one-entry map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

class TrackingStatusResponse(
    @SerializedName(value = "value")
    val value: Long?
) {

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingStatusResponse) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to zero, so equal instances, including two that both hold null,
        // share a hash.
        return value.hashCode()
    }

    override fun toString(): String {
        return "TrackingStatus(value=$value)"
    }

    fun toMap(): HashMap<*, *> {
        return hashMapOf("value" to value)
    }

}
