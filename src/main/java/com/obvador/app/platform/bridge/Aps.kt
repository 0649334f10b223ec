/*
 * toMap uses the same contentAvailable key as the JSON name, and a null flag stays null in the
 * map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/** The push's delivery flags (iOS aps); an Android push sends contentAvailable false. */
data class Aps(
    @SerializedName("contentAvailable")
    val contentAvailable: Boolean?
) {
    fun toMap(): HashMap<String, Any?> = hashMapOf("contentAvailable" to contentAvailable)
}
