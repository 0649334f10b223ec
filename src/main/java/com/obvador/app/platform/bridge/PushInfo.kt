package com.obvador.app.platform.bridge

/**
 * Bridge payload for a push message; nested action and aps are flattened through their own toMap.
 */
data class PushInfo(
    @JsonField("pushId")
    val pushId: Long?,
    @JsonField("title")
    val title: String?,
    @JsonField("subtitle")
    val subtitle: String?,
    @JsonField("bizType")
    val bizType: String?,
    @JsonField("action")
    val action: PushAction?,
    @JsonField("aps")
    val aps: Aps?
) {

    companion object

    /**
     * convert data to HashMap
     */
    fun toMap(): HashMap<*, *> {
        // Null fields stay in the map as null values rather than being left out, so every key is
        // always present.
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
