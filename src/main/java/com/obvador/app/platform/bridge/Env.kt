/*
 * Holds environment flags and host settings that Gson parses from JSON under the serialized names
 * shown. toMap turns them back into a map with the same keys. Every field is nullable, so a key
 * missing from the JSON stays null, and that key still appears in the map with a null value.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class Env(
    @SerializedName("isRelease")
    private val isRelease: Boolean?,
    @SerializedName("isDev")
    private val isDev: Boolean?,
    @SerializedName("isTest")
    private val isTest: Boolean?,
    @SerializedName("isGray")
    private val isGray: Boolean?,

    @SerializedName("apiHost")
    private val apiHost: String?,
    @SerializedName("storefrontDomain")
    private val storefrontDomain: String?,
    @SerializedName("storefrontAccessToken")
    private val storefrontAccessToken: String?,

    ) {

    fun toMap() = hashMapOf<String, Any?>(
        "isRelease" to isRelease,
        "isDev" to isDev,
        "isTest" to isTest,
        "isGray" to isGray,
        "apiHost" to apiHost,
        "storefrontDomain" to storefrontDomain,
        "storefrontAccessToken" to storefrontAccessToken,
    )

    companion object {
    }

}
