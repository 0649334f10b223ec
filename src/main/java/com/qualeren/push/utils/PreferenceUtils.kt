/*
 * Lazily created singleton over a private SharedPreferences file named "sp" for string values; get
 * returns an empty string for missing keys.
 */
package com.qualeren.push.utils

import android.content.Context
import com.eltator.framework.common.utils.Utils

class PreferenceUtils {
    companion object {
        val instance by lazy { PreferenceUtils() }
    }

    val sp by lazy { Utils.getContext().getSharedPreferences("sp", Context.MODE_PRIVATE) }

    fun put(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun get(key: String): String {
        return sp.getString(key, "") ?: ""
    }
}
