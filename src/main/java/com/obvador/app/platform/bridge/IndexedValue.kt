/*
 * Pairs a value with its integer index; equality and hashing cover both fields.
 */
package com.obvador.app.platform.bridge

public data class IndexedValue<out T>(public val index: Int, public val value: T)
