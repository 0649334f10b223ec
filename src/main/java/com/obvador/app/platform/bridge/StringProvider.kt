/*
 * Supplies a name, a description and a text, each as a string.
 */
package com.obvador.app.platform.bridge

interface StringProvider {
    fun name(): String
    fun description(): String
    fun text(): String
}
