package com.obvador.app.platform.bridge

import java.io.Serializable

class TerraFragmentAdapter(private val holder: ProcessLifecycleHolder.Companion) {
    /**
     * What the container carries for the page it opens: its route, and whether the terra
     * container was set up to give it an engine.
     */
    fun prepareOpenFlutter(uri: String): Serializable =
        hashMapOf("uri" to uri, "engine" to (holder.getAppCallback() != null))
}
