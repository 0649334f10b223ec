package com.obvador.app.platform.bridge

/**
 * How the app's SDK layer runs: the lowest Log priority that is written, and whether a crash on a
 * background thread is only logged.
 */
class SdkConfig(val logLevel: Int, val crashProtection: Boolean)
