/*
 * Stores terra values in one SharedPreferences per category, named with the terra.kv. prefix, so
 * clearCategory empties only that category. Writes use apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.SharedPreferences

/**
 * The terra key-value store over the app's preferences: one preferences file a category. A double
 * is kept as its raw long bits.
 */
class PreferenceStoreImpl : PreferenceStore {

    private fun store(category: String): SharedPreferences =
        openPreferences("terra.kv.$category", Context.MODE_PRIVATE)

    override fun setLong(category: String, key: String, value: Long) {
        store(category).edit().putLong(key, value).apply()
    }

    override fun setInt(category: String, key: String, value: Int) {
        store(category).edit().putInt(key, value).apply()
    }

    override fun setDouble(category: String, key: String, value: Double) {
        // The double is kept as its raw long bits: 1.5 is stored as 4609434218613702656, and
        // getValue returns that Long, not a Double.
        setLong(category, key, java.lang.Double.doubleToRawLongBits(value))
    }

    override fun setString(category: String, key: String, value: String?) {
        store(category).edit().putString(key, value).apply()
    }

    override fun setBoolean(category: String, key: String, value: Boolean) {
        store(category).edit().putBoolean(key, value).apply()
    }

    override fun contains(category: String, key: String): Boolean = store(category).contains(key)

    /**
     * getAll holds every stored key, so a missing key gives null and each value keeps the type it
     * was stored with.
     */
    override fun getValue(category: String, key: String): Any? = store(category).all[key]

    override fun remove(category: String, key: String) {
        store(category).edit().remove(key).apply()
    }

    override fun clearCategory(category: String) {
        store(category).edit().clear().apply()
    }
}
