package com.obvador.app.platform.bridge

/**
 * Names a key-value store; a multi-process store is shared by every process of the app.
 */
data class KVConfig(val name: String, val multiProcess: Boolean = false)
