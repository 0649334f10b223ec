/*
 * Keeps one lazily created Gson instance, shared by all callers, and uses it to turn any object
 * into a JSON string.
 */
package com.eltator.imsocket.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonUtils {

    private val gsonLazy = lazy { GsonBuilder().create() }
    val gson : Gson
        get() = gsonLazy.value

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }
}
