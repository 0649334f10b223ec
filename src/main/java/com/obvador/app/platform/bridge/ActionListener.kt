package com.obvador.app.platform.bridge

/**
 * A Job that also receives events through onEvent.
 */
interface ActionListener: Job {
    fun onEvent(event: Event)
}
