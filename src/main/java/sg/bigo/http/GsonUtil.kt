/*
 * Wraps one shared Gson instance that turns objects into JSON and parses JSON into a class, a map,
 * a list or an array list. Every method returns null instead of throwing: null or empty input
 * skips parsing, and any Throwable from Gson is logged under the GsonUtil tag. toList and
 * toArrayList are inline with reified T, so the element type reaches the TypeToken.
 */
package sg.bigo.http

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.obvador.app.platform.bridge.DebugLogger
import java.lang.reflect.Type

object GsonUtil {
    /**
     * Null fields are written as JSON null, and untyped numbers parse as Long when integral, else
     * as Double, so 3 becomes 3L and 3.5 stays a Double.
     */
    val gson: Gson = GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    fun toJson(obj: Any?): String? {
        var result: String? = null
        // A null object yields null rather than the text null that Gson would produce.
        if (obj != null) {
            try {
                result = gson.toJson(obj)
            } catch (e: Throwable) {
                DebugLogger.withTag("GsonUtil").error(e, "toJson error. obj=%s", obj)
            }
        }
        return result
    }

    fun <T> fromJson(json: String?, clz: Class<T>): T? {
        var result: T? = null
        if (!TextUtils.isEmpty(json)) {
            try {
               //使用gson反序列化json
                result = gson.fromJson(json, clz)
            } catch (e: Throwable) {
                DebugLogger.withTag("GsonUtil").error(e, "toJson error. json=" + json + " clz=" + clz)
            }
        }
        return result
    }

    fun <K, V> toHashMap(toHashMap: String?): HashMap<K, V>? {
        var result: HashMap<K, V>? = null
        if (!TextUtils.isEmpty(toHashMap)) {
            // type stays null in the log if building the token itself throws.
            var type: Type? = null
            try {
                //使用gson把当前的数据类型转为map类型
                type = object : TypeToken<HashMap<K?, V?>?>() {}.getType()
                result = gson.fromJson(toHashMap, type)
            } catch (e: Throwable) {
                DebugLogger.withTag("GsonUtil").error(e, "toJson error. toHashMap=" + toHashMap + " Type=" + type)
            }
        }
        return result
    }

    fun <K, V> toMap(toMap: String?): Map<K, V>? {
        var result: Map<K, V>? = null
        if (!TextUtils.isEmpty(toMap)) {
            var type: Type? = null
            try {
                type = object : TypeToken<MutableMap<K?, V?>?>() {}.getType()
                // The token names a mutable map, while the result is exposed as a read-only Map.
                result = gson.fromJson(toMap, type)
            } catch (e: Throwable) {
                DebugLogger.withTag("GsonUtil").error(e, "toJson error. toMap=" + toMap + " Type=" + type)
            }
        }
        return result
    }

    inline fun <reified T> toList(toList: String?): List<T>? {
        var result: List<T>? = null
        if (!TextUtils.isEmpty(toList)) {
            var type: Type? = null
            try {
                // Because T is reified, the token carries the real element type, so a list of
                // PluginInfo parses into PluginInfo objects.
                type = object : TypeToken<List<T>>() {}.getType()
                result = gson.fromJson(toList, type)
            } catch (e: Throwable) {
                DebugLogger.withTag("GsonUtil").error(e, "toJson error. toList=" + toList + " Type=" + type)
            }
        }
        return result
    }

    inline fun <reified T> toArrayList(toArrayList: String?): ArrayList<T>? {
        var result: ArrayList<T>? = null
        if (!TextUtils.isEmpty(toArrayList)) {
            var type: Type? = null
            try {
                // Same as toList, but the token asks Gson to build an ArrayList of T.
                type = object : TypeToken<ArrayList<T>>() {}.getType()
                result = gson.fromJson(toArrayList, type)
            } catch (e: Throwable) {
                DebugLogger.withTag("GsonUtil").error(e, "toJson error. toArrayList=" + toArrayList + " Type=" + type)
            }
        }
        return result
    }
}
