/*
 * Holds one process-wide PushOption and an enabled flag, which starts as false, behind a lazily
 * created, lock-guarded singleton.
 */
package com.qualeren.push.core.config

import com.obvador.app.platform.bridge.PushOption
import kotlin.LazyThreadSafetyMode

class AppConfigInfo {

    var option: PushOption = PushOption()
    var enabled = false

    companion object {

        val instance: AppConfigInfo by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppConfigInfo()
        }
    }
}
