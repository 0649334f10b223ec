package com.obvador.app.platform.bridge

import java.io.Serializable

class TerraFragmentAdapter(private val holder: ProcessLifecycleHolder.Companion) {
    /**
     * A Flutter page opens only once the terra container is set up (this throws until then); the
     * route is what the container carries for it.
     */
    fun prepareOpenFlutter(uri: String): Serializable {
        holder.getInstance()
        return uri
    }
}
