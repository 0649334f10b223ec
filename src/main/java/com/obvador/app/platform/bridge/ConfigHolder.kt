/*
 * Internal wrapper that keeps one Checkable source reference.
 */
package com.obvador.app.platform.bridge

internal class ConfigHolder(val source: Checkable)
