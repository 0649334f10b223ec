package com.obvador.app.platform.bridge

import com.eltator.push.common.model.MsgModel
import com.eltator.push.common.model.PushPayloadModel
import sg.bigo.http.GsonUtil

/** Reads the payload (JSON) that a push message carries. */
object MsgParser {
    /** The message's payload; an empty one when its value is not a payload. */
    fun parse(msg: MsgModel): PushPayloadModel =
        GsonUtil.fromJson(msg.value, PushPayloadModel::class.java) ?: PushPayloadModel()

    /** A payload is one to act on when it has an action. */
    fun isValid(payload: PushPayloadModel): Boolean = payload.action.isNotEmpty()
}
