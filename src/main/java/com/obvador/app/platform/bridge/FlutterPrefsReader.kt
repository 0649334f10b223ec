/*
 * Reads the app's common config JSON from the Flutter prefs and parses it with Gson, returning
 * null when reading or parsing fails.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.imsocket.utils.JsonUtils

object FlutterPrefsReader {
    fun getKeys(): List<String>? {
        return null
    }

    fun readConfig(): AppConfigRes? {
        return try {
            val json = AppFlutterPrefs.appCommonConfig
            JsonUtils.gson.fromJson(json, AppConfigRes::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun readItems(): List<String>? {
        // Null whitelist entries become empty strings; a missing config or whitelist gives null.
        return readConfig()?.schemaWhitelist?.map { it ?: "" }
    }
}
