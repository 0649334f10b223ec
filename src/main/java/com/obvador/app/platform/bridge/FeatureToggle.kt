/*
 * Always answers false, and there is no state to switch.
 */
package com.obvador.app.platform.bridge

/**
 * The optional step of the IM message interceptors (OptionalInterceptor): off, nothing in the app
 * turns it on.
 */
object FeatureToggle {
    fun isEnabled() = false
}
