/*
 * Mutable holder for initialisation settings. All ten fields are optional and default to null, and
 * as a data class, equality and copy cover every field.
 */
package com.obvador.app.platform.bridge

data class OopsInitParams(
    var logDir: String? = null,
    var appChannel: String? = null,
    var autoReport: Boolean? = null,
    var reportImmediatelyAfterCrash: Boolean? = null,
    var guid: String? = null,
    var uid: String? = null,
    var environment: Labeled? = null,
    var appkey: String? = null,
    var appSecret: String? = null,
    var extraInfo: Map<String, String>? = null
)
