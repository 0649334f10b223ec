/*
 * toJson accepts null; fromJson must return a non-null instance of the class.
 */
package com.obvador.app.platform.bridge

/**
 * How the service core writes requests and reads replies and broadcasts.
 */
interface JsonConverter {
    fun <T : Any> toJson(obj: T?): String

    fun <T : Any> fromJson(json: String, clazz: Class<T>): T
}
