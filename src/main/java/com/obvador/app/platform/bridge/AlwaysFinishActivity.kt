/*
 * Gson-mapped record with one nullable type code, which toMap copies into a map under the same
 * key.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

import java.util.HashMap

internal data class AlwaysFinishActivity(
    @SerializedName("type") val type: Long?,
) {
    fun toMap(): HashMap<String, Any?> = hashMapOf(
        Pair("type", type),
    )

    companion object {
    }
}
