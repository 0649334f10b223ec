/*
 * Pairs one matched string value with its IntRange position.
 */
package com.obvador.app.platform.bridge

data class MatchGroup(
    val value: String,
    val range: IntRange
)
