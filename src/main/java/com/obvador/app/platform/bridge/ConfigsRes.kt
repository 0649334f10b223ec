/*
 * Gson-mapped holder of one configs string, which asMap returns as a single-entry map whose value
 * may be null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class ConfigsRes(@SerializedName("configs")
                      val configs: String?) {

    fun asMap(): HashMap<*, *> {
        return hashMapOf(
            "configs" to configs
        )
    }

    companion object
}
