/*
 * Holds a push's link, picture, extra data and task id as Gson reads them. toMap hands the same
 * four fields to the bridge, with nulls kept.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/** What a push does when it is opened: the page it links to, with the task that sent it. */
data class PushAction(
    @SerializedName("jumpUrl")
    val jumpUrl: String?,
    @SerializedName("picUrl")
    val picUrl: String?,
    @SerializedName("extra")
    val extra: String?,
    @SerializedName("taskId")
    val taskId: String?
) {
    fun toMap(): HashMap<String, Any?> = hashMapOf(
        "jumpUrl" to jumpUrl,
        "picUrl" to picUrl,
        "extra" to extra,
        "taskId" to taskId
    )
}
