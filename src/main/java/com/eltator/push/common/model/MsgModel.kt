/*
 * Carries one push event: the channel it came through, its kind and a string value, all empty by
 * default. The constants hold the channel and type strings used to fill it. PUSH_TYPE_PlAY_LOAD
 * holds the string NOTIFY_MSG_CLICK.
 */
package com.eltator.push.common.model

import androidx.annotation.Keep

@Keep
data class MsgModel(
    var pushChannel: String = "",
    var messageType: String = "",
    var value: String = ""
) {
    companion object {
        const val PUSH_CHANNEL_FCM = "fcm"
        const val PUSH_CHANNEL_XIAOMI = "xiaomi"
        const val PUSH_CHANNEL_HUAWEI = "huawei"
        const val PUSH_CHANNEL_MEI_ZU = "meizu"
        const val PUSH_CHANNEL_JIGUANG = "jiguang"

        const val PUSH_TYPE_TOKEN = "PUSH_TYPE_TOKEN"
        const val PUSH_TYPE_PlAY_LOAD = "PUSH_TYPE_NOTIFY_MSG_CLICK"
        const val PUSH_TYPE_PASS_THROUGH_MSG = "PUSH_TYPE_PASS_THROUGH_MSG"
    }
}
