/*
 * Reads system settings and platform resources again on each call, through the app context from
 * Utils.
 */
package com.obvador.app.platform.bridge

import android.content.res.Resources
import android.provider.Settings
import com.eltator.framework.common.utils.Utils

/** What the system settings say about this device. */
object DeviceSettings {
    /** The name the user gave the device, or null. */
    fun deviceName(): String? = Settings.Global.getString(Utils.getContext().contentResolver, Settings.Global.DEVICE_NAME)

    /** The top of the screen brightness setting: the system's configured maximum, else 255. */
    fun getBrightnessScale(): Int {
        // Resources.getSystem() gives the platform's own resources, where this "android" integer
        // is looked up.
        val res = Resources.getSystem()
        // getIdentifier answers 0 when the platform has no such resource, and that selects the
        // fallback.
        val id = res.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android")
        return if (id != 0) res.getInteger(id) else 255
    }

    /** The developer option "Don't keep activities". */
    fun isAlwaysFinishActivity(): Boolean =
        Settings.Global.getInt(Utils.getContext().contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1
}
