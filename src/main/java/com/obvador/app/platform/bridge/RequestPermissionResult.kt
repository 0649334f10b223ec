package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * result of a permission request
 */
data class RequestPermissionResult(
    @SerializedName("success")
    val success: Boolean?
) {

    companion object

    /**
     * convert data to HashMap
     */
    fun toMap(): HashMap<*, *> {
        // A null success is kept as a null value under "success".
        return hashMapOf("success" to success)
    }
}
