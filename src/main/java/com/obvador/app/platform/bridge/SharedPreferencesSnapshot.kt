/*
 * Reads the entries of prefs, keeping only the listed keys, or every entry when keys is null.
 */
package com.obvador.app.platform.bridge

import android.content.SharedPreferences

class SharedPreferencesSnapshot(private val prefs: SharedPreferences, private val keys: Set<String>?) {
    fun getFilteredPreferences(): Map<String, Any?> {
        // An empty keys set yields an empty map, and Set values become lists through
        // CollectionUtils.toList.
        return prefs.all.filter { (key) -> keys == null || keys.contains(key) }
            .mapValues { (_, value) -> if (value is Set<*>) CollectionUtils.toList(value) else value }
    }
}
