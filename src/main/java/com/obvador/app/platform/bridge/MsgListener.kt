/*
 * Receives MsgModel messages; onMessage may throw JSONException, so callers must be ready to
 * handle it.
 */
package com.obvador.app.platform.bridge

import com.eltator.push.common.model.MsgModel
import org.json.JSONException

interface MsgListener {
    @Throws(JSONException::class)
    fun onMessage(msg: MsgModel)
}
