// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library does not load on the JVM that
// runs the app under Robolectric: each store is a map of typed values kept in one file under
// <filesDir>/mmkv, with the members that the app calls.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Values live in a heap map that is written whole to the file on each change, whereas real MMKV
 * maps its file into memory.
 */
class MMKV private constructor(private val file: File) : SharedPreferences, SharedPreferences.Editor {
    private val values: HashMap<String, Any?> = load()
    private val listeners = LinkedHashSet<SharedPreferences.OnSharedPreferenceChangeListener>()

    @Suppress("UNCHECKED_CAST")
    private fun load(): HashMap<String, Any?> =
        if (file.exists()) ObjectInputStream(file.inputStream()).use { it.readObject() as HashMap<String, Any?> } else HashMap()

    private fun put(key: String, value: Any?): MMKV {
        synchronized(values) {
            if (value == null) values.remove(key) else values[key] = value
            save()
        }
        listeners.forEach { it.onSharedPreferenceChanged(this, key) }
        return this
    }

    private fun save() = ObjectOutputStream(file.outputStream()).use { it.writeObject(values) }

    private inline fun <reified T> read(key: String, default: T): T = synchronized(values) { values[key] as? T ?: default }

    /**
     * Real MMKV throws UnsupportedOperationException from getAll, but this stub returns a copy of
     * the map.
     */
    override fun getAll(): MutableMap<String, *> = synchronized(values) { HashMap(values) }
    override fun getString(key: String, defValue: String?): String? = read(key, defValue)
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? = read(key, defValues)
    override fun getInt(key: String, defValue: Int): Int = read(key, defValue)
    override fun getLong(key: String, defValue: Long): Long = read(key, defValue)
    override fun getFloat(key: String, defValue: Float): Float = read(key, defValue)
    override fun getBoolean(key: String, defValue: Boolean): Boolean = read(key, defValue)
    override fun contains(key: String): Boolean = synchronized(values) { values.containsKey(key) }
    override fun edit(): SharedPreferences.Editor = this

    /**
     * Real MMKV throws UnsupportedOperationException here, but this stub keeps the listener and
     * calls it after each put.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.add(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(listener)
    }

    // Writes reach the file at once, so apply and commit have nothing left to do.
    override fun putString(key: String, value: String?) = put(key, value)
    override fun putStringSet(key: String, values: MutableSet<String>?) = put(key, values?.let { HashSet(it) })
    override fun putInt(key: String, value: Int) = put(key, value)
    override fun putLong(key: String, value: Long) = put(key, value)
    override fun putFloat(key: String, value: Float) = put(key, value)
    override fun putBoolean(key: String, value: Boolean) = put(key, value)
    override fun remove(key: String) = put(key, null)
    override fun clear(): MMKV {
        synchronized(values) { values.clear(); save() }
        return this
    }
    override fun commit() = true
    override fun apply() {}

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2

        private var root: File? = null
        private val stores = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv").apply { mkdirs() }
            root = dir
            return dir.path
        }

        /** The store named [mmapID]; one instance per name, as every process here is one. */
        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV = synchronized(stores) {
            val dir = checkNotNull(root) { "MMKV.initialize must be called first" }
            val file = File(dir, mmapID)
            // The mode is never read, so MULTI_PROCESS_MODE gives none of real MMKV's locking
            // across processes.
            stores.getOrPut(file.path) { MMKV(file) }
        }
    }
}
