/*
 * An implementer supplies both calls; neither takes arguments or returns a value.
 */
package com.obvador.app.platform.bridge

/** Tells Dart that the host's state was restored (refresh) or saved (warm up). */
interface StalarEnvWarmUp {
    fun refreshStalarEnv()

    fun warmUpStalarEnv()
}
