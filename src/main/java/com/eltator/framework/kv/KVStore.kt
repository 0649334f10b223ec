/*
 * Wraps SharedPreferences with typed getters and setters. The companion builds instances through
 * DataKVProvider, so in practice they wrap MMKV.
 */
package com.eltator.framework.kv

import android.content.SharedPreferences
import com.obvador.app.platform.bridge.KVConfig

class KVStore(val mPref: SharedPreferences) {
    /**
     * Each write opens its own editor and calls apply(), so the change is queued asynchronously
     * instead of being committed before the call returns.
     */
    fun putString(key: String, value: String?) = mPref.edit().putString(key, value).apply()
    fun putLong(key: String, value: Long) = mPref.edit().putLong(key, value).apply()

    fun getString(key: String, def: String? = null): String? = mPref.getString(key, def)
    fun getLong(key: String, def: Long = -1L): Long = mPref.getLong(key, def)
    fun getBoolean(key: String, def: Boolean = false): Boolean = mPref.getBoolean(key, def)

    fun remove(key: String) = mPref.edit().remove(key).apply()
    fun clear() = mPref.edit().clear().apply()

    /**
     * An empty key returns false without querying the preferences.
     */
    fun contains(key: String): Boolean = if (key.isEmpty()) false else mPref.contains(key)

    companion object {
        fun fromName(name: String): KVStore {
            return KVStore.fromConfig(KVConfig(name))
        }

        fun fromConfig(config: KVConfig): KVStore {
            return DataKVProvider.getStore(config)
        }
    }
}
