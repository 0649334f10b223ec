/*
 * Gson-mapped configuration holding a password pattern and a list of whitelisted schema strings;
 * either field is null when its key is absent.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class AppConfigRes(
    @SerializedName("passwordRegExp")
    private val passwordRegExp: String?,

    @SerializedName("schemaWhitelist")
    val schemaWhitelist: ArrayList<String>?
) {
    companion object
}
