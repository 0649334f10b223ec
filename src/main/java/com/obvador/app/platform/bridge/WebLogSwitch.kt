/*
 * Holds an optional boolean switch parsed from a bridge argument map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class WebLogSwitch(
    @SerializedName("value") private val value: Boolean?,
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): WebLogSwitch? {
            // A null or empty map gives null; a non-Boolean "value", for example the string
            // "true", gives a switch holding null.
            return if (map == null || map.isEmpty()) {
                null
            } else {
                WebLogSwitch(
                    if (map["value"] is Boolean) {
                        map["value"] as Boolean
                    } else {
                        null
                    },
                )
            }
        }
    }
}
