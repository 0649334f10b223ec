/*
 * Declares a key-value store in which every entry sits under a category, with typed setters, an
 * untyped getter, and removal by key or by whole category.
 */
package com.obvador.app.platform.bridge

/**
 * 支持分组的sp
 */
interface PreferenceStore : Adapter {

  fun setLong(category: String, key: String, value: Long)

  fun setInt(category: String, key: String, value: Int)

  fun setDouble(category: String, key: String, value: Double)

  fun setString(category: String, key: String, value: String?)

  fun setBoolean(category: String, key: String, value: Boolean)

  fun contains(category: String, key: String): Boolean

  fun getValue(category: String, key: String): Any?

  fun remove(category: String, key: String)

  fun clearCategory(category: String)
}
