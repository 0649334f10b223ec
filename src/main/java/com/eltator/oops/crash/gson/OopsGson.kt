/*
 * Holds two shared Gson instances, each built on first use, and re-renders objects as indented
 * JSON through them.
 */
package com.eltator.oops.crash.gson

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

object OopsGson {
    /**
     * Field names become lowercase words joined by underscores, so a field crashTime is written as
     * crash_time.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    /**
     * Copies gson's settings, including the naming policy, and adds pretty printing.
     */
    val prettyGson: Gson by lazy {
        gson.newBuilder().setPrettyPrinting().create()
    }

    fun toPrettyJson(any: Any): String {
        val gsonedValue = gson.toJson(any)
        // Parses the compact output into a JsonElement tree and prints that tree indented.
        return prettyGson.toJson(prettyGson.fromJson(gsonedValue, JsonElement::class.java))
    }
}
