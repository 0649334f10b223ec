/*
 * Holds push notification data and flattens it into a HashMap.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class PushInfo(
    @SerializedName("pushId")
    val pushId: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("bizType")
    val bizType: String?,
    @SerializedName("action")
    val action: PushAction?,
    @SerializedName("aps")
    val aps: Aps?
) {

    companion object

    /**
     * convert data to HashMap
     */
    fun toMap(): HashMap<*, *> {
        // Nested action and aps are converted through their own toMap, giving nested maps; a null
        // one stays null rather than becoming an empty map.
        return hashMapOf(
            "pushId" to this.pushId,
            "title" to this.title,
            "subtitle" to this.subtitle,
            "bizType" to this.bizType,
            "action" to this.action?.toMap(),
            "aps" to this.aps?.toMap()
        )
    }
}
