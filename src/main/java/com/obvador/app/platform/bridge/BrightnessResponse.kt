package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName as JsonKey
import java.util.HashMap

/**
 * Brightness parameter.
 *
 * @property brightness The brightness value, or null if it is not set.
 */
class BrightnessResponse constructor(
    @field:JsonKey(
        "brightness"
    ) val brightness: Double?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BrightnessResponse) {
            return false
        }

        if (brightness != other.brightness) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return brightness?.hashCode() ?: 0
    }

    override fun toString() = "BrightnessParam(brightness=$brightness)"

    /**
     * Defines the key-value pairs for the [BrightnessResponse].
     *
     * @return The serialized [BrightnessResponse] as a [HashMap].
     */
    fun toMap(): HashMap<*, *> = hashMapOf("brightness" to brightness)

    companion object {

        /**
         * Defines how to deserialize a [BrightnessResponse].
         *
         * @param arguments The arguments to deserialize.
         * @return The instance of the [BrightnessResponse] or null if [arguments] is null or empty.
         */
        fun fromMap(arguments: HashMap<*, *>?): BrightnessResponse? = arguments?.takeIf { it.isNotEmpty() }?.let {
            // This is reached only for a non-empty map. A map without "brightness" still yields an
            // instance with null brightness.
            BrightnessResponse(
                brightness = if (it["brightness"] is Double) it["brightness"] as Double else null
            )
        }
    }
}
