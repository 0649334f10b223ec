/*
 * Wraps a JSONObject payload in a data class that is kept from code shrinking.
 */
package com.eltator.framework.web.core.js.apiModule.event

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class PostMessageEvent(val payload: JSONObject)
