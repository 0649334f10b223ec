/*
 * One shared scope on Dispatchers.Default. This object never cancels it, so launched work runs
 * until it finishes.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppScopes {
    /** Work that lives as long as the app; one failure does not cancel the rest. */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
