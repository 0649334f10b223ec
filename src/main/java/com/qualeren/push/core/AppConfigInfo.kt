/*
 * Holds one process-wide PushOption, created lazily under a lock and replaceable through the
 * mutable option property.
 */
package com.qualeren.push.core

import com.obvador.app.platform.bridge.PushOption
import kotlin.LazyThreadSafetyMode

class AppConfigInfo {

    var option: PushOption = PushOption()

    companion object {

        val instance: AppConfigInfo by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppConfigInfo()
        }
    }
}
