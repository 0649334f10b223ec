/*
 * Initializes Fresco at most once with the shared image pipeline config, using double-checked
 * locking. The unlocked check skips the lock after success, and the second check under the lock
 * stops racing callers from initializing twice. The flag is set only after Fresco.initialize
 * returns without throwing.
 */
package com.obvador.app.platform.bridge

import com.facebook.drawee.backends.pipeline.Fresco

import com.eltator.appbuilder.component.fresco.FrescoConfig
import com.eltator.framework.common.utils.Utils
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object FrescoInitializer {

    private val lock = ReentrantLock()
    private var initialized = false
    fun initialize() {
        if (initialized) return
        lock.withLock {
            if (initialized) return

            try {
                DebugLogger.forTag("FrescoSDK").log("begin initialize fresco")
                Fresco.initialize(
                    Utils.getContext(),
                    FrescoConfig.requireImagePipelineConfig()
                )
                DebugLogger.forTag("FrescoSDK").log("end initialize fresco")
                initialized = true
            } catch (e: RuntimeException) {
                // Failures are ignored; a later call tries again
            }
        }
    }
}
