/*
 * Reads system properties, yielding null when access is denied, and caches the processor count.
 */
package com.obvador.app.platform.bridge

fun getSystemProperty(key: String): String? {
    return try {
        System.getProperty(key)
    } catch (e: SecurityException) {
        null
    }
}

internal val processorCount: Int = Runtime.getRuntime().availableProcessors()
