/*
 * Callback interface whose five methods each receive a HashMap, one per lifecycle stage: created,
 * started, resumed, paused and stopped.
 */
package com.obvador.app.platform.bridge

import java.util.HashMap

interface HashMapListener {

    fun onCreated(value: HashMap<*, *>)
    fun onStarted(value: HashMap<*, *>)
    fun onResumed(value: HashMap<*, *>)
    fun onPaused(value: HashMap<*, *>)
    fun onStopped(value: HashMap<*, *>)
}
