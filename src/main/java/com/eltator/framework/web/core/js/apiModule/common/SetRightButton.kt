/*
 * Handles setRightButton by turning each entry of the rightItem JSON array into a RightBtnInfo
 * with Gson. The resulting list goes to the CommonModule's webViewController, and the click lambda
 * sends the received id back through the callback. Success is reported as soon as registration
 * returns.
 */
package com.eltator.framework.web.core.js.apiModule.common

import android.content.Context
import com.google.gson.Gson
import com.obvador.app.platform.bridge.CommonModule
import com.eltator.framework.web.core.bean.RightBtnInfo
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * 添加按钮
 */
class SetRightButton : JsApiModule.JsApiHandler {
    override fun getName(): String = "setRightButton"

    override fun handle(
        context: Context,
        data: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule,
    ) {
        // A null payload makes the call a no-op: no buttons are set and no callback is sent.
        data?.let { dataString ->
            val list = mutableListOf<RightBtnInfo>()
            val dataJson = JSONObject(dataString)
            val rightItemsJsonArray: JSONArray? = dataJson.optJSONArray("rightItem")
            // A missing or empty rightItem array gives an empty list, which is still passed to
            // setRightBtn.
            if (rightItemsJsonArray != null && rightItemsJsonArray.length() > 0) {
                for (i in 0 until rightItemsJsonArray.length()) {
                    // Each element is turned back into a string and parsed by a new Gson instance.
                    // A malformed element throws and ends the call before any button is set.
                    list.add(
                        Gson().fromJson(
                            rightItemsJsonArray.get(i).toString(),
                            RightBtnInfo::class.java
                        )
                    )
                }
            }
            (module as? CommonModule)?.webViewController?.setRightBtn(list) {
                // Wraps the value the lambda receives as {"id": value}.
                callback?.onResult(JSONObject().apply {
                    put("id", it)
                }.toString())
            }
            // Success is sent right after setRightBtn returns, even when the safe cast skipped
            // setting buttons.
            callback.successCallback()
        }
    }
}
