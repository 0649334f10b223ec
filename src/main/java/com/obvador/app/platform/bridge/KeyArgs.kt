/*
 * parse sets each field from the map, empty when the entry is absent or not a string; a non-map
 * argument leaves the previous values untouched.
 */
package com.obvador.app.platform.bridge

/**
 * A key-value store address sent by Dart: the category (a store of its own) and the key.
 */
open class KeyArgs {
    private var category = ""
    private var key = ""

    fun category(): String = category

    fun key(): String = key

    open fun parse(args: Any?) {
        if (args !is Map<*, *>) return
        category = args["category"] as? String ?: ""
        key = args["key"] as? String ?: ""
    }
}
