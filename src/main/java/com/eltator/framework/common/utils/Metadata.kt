/*
 * Reads typed values from the app's manifest meta-data. get picks a Bundle getter from the runtime
 * type of the default, and getValue runs that getter on the meta-data bundle, returning the
 * default on any failure. Utils.init must have run first.
 */
package com.eltator.framework.common.utils

import android.content.pm.PackageManager
import android.os.Bundle
import com.obvador.app.platform.bridge.DebugLogger

object Metadata {

    fun <T> get(name: String, defaultValue: T): T {
        // Example: get("k", 5) takes the Int branch and calls getInt. An unsupported type throws
        // here, outside the catch in getValue.
        return when (defaultValue) {
            is String -> getValue(defaultValue) { getString(name, defaultValue) }
            is Boolean -> getValue(defaultValue) { getBoolean(name, defaultValue) }
            is Byte -> getValue(defaultValue) { getByte(name, defaultValue) }
            is Char -> getValue(defaultValue) { getChar(name, defaultValue) }
            is Double -> getValue(defaultValue) { getDouble(name, defaultValue) }
            is Float -> getValue(defaultValue) { getFloat(name, defaultValue) }
            is Int -> getValue(defaultValue) { getInt(name, defaultValue) }
            is Long -> getValue(defaultValue) { getLong(name, defaultValue) }
            is Short -> getValue(defaultValue) { getShort(name, defaultValue) }
            else -> throw IllegalArgumentException("$defaultValue can not parse by Metadata.get()")
        } as T
    }


    /**
     * @param defaultValue 当key不存在时返回默认值
     * @param bundleGetter 通过闭包获取具体的值
     */
    fun <T> getValue(defaultValue: T, bundleGetter: Bundle.() -> T): T {
        var result = defaultValue
        val context =Utils.getContext()
        try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
                .run {
                    // Only a successful getter call replaces result. An exception, such as one
                    // from a null meta-data bundle, leaves the default in place.
                    result = bundleGetter()
                }
        } catch (e: Exception) {
           DebugLogger.logException(e)
        }
        return result
    }
}
