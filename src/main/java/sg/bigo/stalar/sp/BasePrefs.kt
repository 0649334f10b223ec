/*
 * Wraps a lazily supplied SharedPreferences in typed keys. Each SharedPrefKey calls the provider
 * on every read and write. It picks the getter or putter by the runtime type of the default or the
 * new value. It supports String, Int, Long, Boolean and ByteArray, and other types throw
 * IllegalArgumentException. A read that finds a value stored with another type removes the key and
 * returns the default.
 */
package sg.bigo.stalar.sp

import android.content.SharedPreferences
import com.obvador.app.platform.bridge.Producer

open class BasePrefs(val prefsProvider: Producer<SharedPreferences>) {
    /**
     * Inner, so it uses this instance's provider; every call passes through to a SharedPrefKey
     * with the same key and default.
     */
    inner class DevPrefKey<T : Any>(val key: String, val defaultValue: T) {
        var delegate = SharedPrefKey(key, defaultValue)
        fun getValue(): T = delegate.getValue()
        fun setValue(value: T) = delegate.setValue(value)
    }

    abstract class PrefKey<T : Any>(val key: String, val defaultValue: T) {
        abstract fun getValue(): T
        abstract fun setValue(value: T)
    }

    inner class SharedPrefKey<T : Any>(private val prefKey: String, val fallback: T) :
        PrefKey<T>(prefKey, fallback) {
        fun removeKey() {
            // apply removes the key in memory at once and writes the change to disk in the
            // background.
            prefsProvider.invoke().edit().let {
                it.remove(prefKey)
                it.apply()
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun getValue(): T {
            val prefs = prefsProvider()
            return try {
                // The default's runtime type picks the getter: SharedPrefKey("n", 0) reads with
                // getInt and returns 0 when the key is absent.
                when (fallback) {
                    is String -> prefs.getString(prefKey, fallback) as T
                    is Int -> prefs.getInt(prefKey, fallback) as T
                    is Long -> prefs.getLong(prefKey, fallback) as T
                    is Boolean -> prefs.getBoolean(prefKey, fallback) as T
                    is ByteArray -> prefs.getString(prefKey, String(fallback,Charsets.ISO_8859_1))?.toByteArray(Charsets.ISO_8859_1) as T
                    else -> throw IllegalArgumentException("not support type ${fallback.javaClass}")
                }
            } catch (e: ClassCastException) {
                // stored value has another type: drop it and use the default
                removeKey()
                fallback
            }
        }

        override fun setValue(value: T) {
            val prefs = prefsProvider().edit()
            when (value) {
                is String -> prefs.putString(prefKey, value)
                is Int -> prefs.putInt(prefKey, value)
                is Long -> prefs.putLong(prefKey, value)
                is Boolean -> prefs.putBoolean(prefKey, value)
                // ISO-8859-1 gives each byte a char of its own, so any bytes read back as stored.
                is ByteArray -> prefs.putString(prefKey, String(value,Charsets.ISO_8859_1))
                else -> throw IllegalArgumentException("not support type ${fallback.javaClass}")
            }
            prefs.apply()
        }
    }
}
