/*
 * Declares a coroutine Job that also receives Event objects through onEvent.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Job
interface ActionListener: Job {
    fun onEvent(event: Event)
}
