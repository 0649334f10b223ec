package com.obvador.app.platform.bridge

/**
 * result of a permission request
 */
data class RequestPermissionResult(
    @JsonField("success")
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
