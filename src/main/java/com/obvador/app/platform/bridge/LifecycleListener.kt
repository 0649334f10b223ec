/*
 * Declares registration of callbacks that receive u28116 values.
 */
package com.obvador.app.platform.bridge

import com.klaviyo.core.lifecycle.u28116

interface LifecycleListener {
    fun addCallback(callback: (u28116) -> Unit)
}
