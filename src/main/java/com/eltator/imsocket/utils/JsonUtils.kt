package com.eltator.imsocket.utils

import com.obvador.app.platform.bridge.JsonConverter
import com.obvador.app.platform.bridge.JsonConverterBuilder
import com.obvador.app.platform.bridge.LazyFactory

object JsonUtils {

    /**
     * The converter is built once, on first use, and shared; building it is safe when several
     * threads reach it at once.
     */
    private val gsonLazy = LazyFactory.threadSafeLazy { JsonConverterBuilder().configure().build() }
    val gson : JsonConverter
        get() = gsonLazy.value

    fun toJson(obj: Any): String {
        return gson.toJson(obj)
    }
}
