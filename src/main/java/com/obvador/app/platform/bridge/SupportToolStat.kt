/*
 * Gson-mapped stat event with an event id and string parameters, built by fromMap from an untyped
 * bridge map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class SupportToolStat(
    @SerializedName("eventId")
    val eventId: String?,
    @SerializedName("params")
    val params: HashMap<String?, String?>?
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): SupportToolStat? {
            // Null or empty input yields null, not an object with empty fields.
            if (map == null || map.isEmpty()){
                return null
            }
            val eventId = map["eventId"] as? String?
            var params : HashMap<String?, String?>? = null
            // params stays null unless the value is a HashMap. Within it, a key or value that is
            // not a string is stored as null, so two non-string keys collapse into one entry under
            // the null key.
            if (map["params"] is HashMap<*, *>){
                params = HashMap()
                (map["params"] as HashMap<*, *>).entries.forEach {
                    val key = it.key as? String
                    val value = it.value as? String
                    params[key] = value
                }
            }
            return SupportToolStat(eventId, params)
        }
    }
}
