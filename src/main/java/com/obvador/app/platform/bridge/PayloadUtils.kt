/*
 * Converts push payloads into bridge items and matches action links to action names.
 */
package com.obvador.app.platform.bridge

import android.net.Uri
import com.eltator.push.common.model.PushPayloadModel
import unnamed.PushItem

object PayloadUtils {
    /** The push as the push bridge takes it. */
    fun toBridgeModel(payload: PushPayloadModel): PushItem = PushItem(payload)

    /** Whether the link [action] names the action [name]: its authority and path, e.g. stalar://test for "test". */
    fun isSameAction(action: String, name: String): Boolean {
        val uri = Uri.parse(action)
        return ((uri.authority ?: "") + (uri.path ?: "")).trimEnd('/') == name
    }
}
