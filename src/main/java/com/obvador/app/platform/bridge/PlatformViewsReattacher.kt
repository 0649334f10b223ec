/*
 * reattachAll acts on every view the controller holds and takes no arguments.
 */
package com.obvador.app.platform.bridge

/**
 * A platform views controller that can put its views back on a new Flutter view.
 */
interface PlatformViewsReattacher {
    fun reattachAll()
}
