/*
 * Holds a notification payload whose action field is a JSON object string. Each getter parses
 * action again on every call and reads one key from it. A parse failure or a missing key gives an
 * empty string or 0 instead of an exception.
 */
package com.eltator.push.common.model

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class PushPayloadModel {


    companion object {
        const val NOTIFY_PUSH_ID = "pushId"
        const val NOTIFY_TITLE = "title"
        const val NOTIFY_SUB_TITLE = "subtitle"
        const val NOTIFY_BIZ_TYPE = "bizType"

        const val NOTIFY_ACTION = "action"
    }

    var pushId: Long = 0L
    var title: String = ""
    var subtitle: String = ""
    var bizType: String = ""
    var action: String = ""

    fun getJumpUrl(): String {
        try {
            return JSONObject(action)
                .getString("jumpUrl")
        } catch (e: Exception) {
        }
        return ""
    }

    fun getPicUrl(): String {
        try {
            return JSONObject(action)
                .getString("picUrl")
        } catch (e: Exception) {
        }
        return ""
    }

    fun getShowCondition(): Int {
        try {
            // getInt accepts a number or a numeric string such as "2". A missing key or a
            // non-numeric value falls through to 0.
            return JSONObject(action)
                .getInt("msgShowCondition")
        } catch (e: Exception) {
        }
        return 0
    }


    fun getTaskId(): String {
        try {
            // optString already returns "" when taskId is missing, so the catch only handles an
            // action that is not valid JSON.
            return JSONObject(action)
                .optString("taskId", "")
        } catch (e: Exception) {
        }
        return ""
    }

    override fun toString(): String {
        return "PushPayloadModel(pushId=$pushId, title='$title', subtitle='$subtitle', bizType='$bizType', action='$action')"
    }

}
