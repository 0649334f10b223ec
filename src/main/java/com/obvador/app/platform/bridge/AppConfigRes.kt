package com.obvador.app.platform.bridge

data class AppConfigRes(
    @SerializedName("passwordRegExp")
    private val passwordRegExp: String?,

    @SerializedName("schemaWhitelist")
    val schemaWhitelist: ArrayList<String>?
) {
    /**
     * Empty companion object, so extensions can be declared on it.
     */
    companion object
}
