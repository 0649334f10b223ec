package com.obvador.app.platform.bridge

/**
 * A key-value store address with the value that Dart writes there.
 */
class ValueArgs<T> : KeyArgs() {
    private var value: T? = null

    fun value(): T? = value

    @Suppress("UNCHECKED_CAST")
    override fun parse(args: Any?) {
        super.parse(args)
        value = (args as? Map<*, *>)?.get("value") as T?
    }
}
