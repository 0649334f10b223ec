/*
 * Holds nullable app and store metadata annotated for Gson, and flattens it into a map. Each
 * SerializedName repeats its property name, and toMap reuses those same strings as keys.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class StalarInfo(
    @SerializedName("appId")
    val appId: Long?,
    @SerializedName("packageName")
    val packageName: String?,
    @SerializedName("versionCode")
    val versionCode: Long?,
    @SerializedName("versionName")
    val versionName: String?,
    @SerializedName("hdid")
    val hdid: String?,
    @SerializedName("appIcon")
    val appIcon: String?,

    @SerializedName("coreVersion")
    val coreVersion: String?,
    @SerializedName("storeId")
    val storeId: String?,
    @SerializedName("saasPlatform")
    val saasPlatform: String?,
    @SerializedName("storeDomain")
    val storeDomain: String?,
    @SerializedName("storeMarketDomain")
    val storeMarketDomain: String?,
    @SerializedName("schema")
    val schema: String?,
    @SerializedName("isPreview")
    val isPreview: Boolean?,

    ) {
    /**
     * Null fields stay in the map as keys with null values rather than being dropped, so every key
     * is always present. A new constructor field needs a matching entry here.
     */
    fun toMap(): HashMap<Any, Any?> = hashMapOf(
        "appId" to appId,
        "packageName" to packageName,
        "versionCode" to versionCode,
        "versionName" to versionName,
        "hdid" to hdid,
        "appIcon" to appIcon,

        "coreVersion" to coreVersion,
        "storeId" to storeId,
        "saasPlatform" to saasPlatform,
        "storeDomain" to storeDomain,
        "storeMarketDomain" to storeMarketDomain,
        "schema" to schema,
        "isPreview" to isPreview,
    )

    companion object
}
