/*
 * start does nothing by default, so an adapter overrides it only when it needs work at startup.
 */
package com.obvador.app.platform.bridge

/**
 * What a terra module works through; started when its module starts.
 */
interface Adapter {
    fun start() {}
}
