/*
 * Keeps the app device id as a string under app_device_id in the "terra.msg_global_config"
 * preference file.
 */
package com.eltator.appbuilder.init

import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs
import sg.bigo.stalar.sp.PrefDelegate

object AppSaasPrefs : BasePrefs({ openPreferences("terra.msg_global_config", 0) }) {
    var appDeviceId by PrefDelegate {
        SharedPrefKey("app_device_id", "")
    }
}
