package com.obvador.app.platform.bridge

/**
 * Where the storage keeps an app's files.
 */
data class ConfigInfo(val bucket: String, val region: String)
