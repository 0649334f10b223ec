package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.Utils

/**
 * How the app's SDK layer runs: the lowest Log priority that is written, whether a crash on a
 * background thread is only logged, and the folder of the log files.
 */
class SdkConfig(
    val logLevel: Int,
    val crashProtection: Boolean,
    val logDirectory: String = Utils.getContext().filesDir.path + "/xlog",
)
