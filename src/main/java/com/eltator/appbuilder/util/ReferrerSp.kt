/*
 * Keeps install-referrer data in a private preference file and exposes each stored value as a
 * String property that defaults to empty.
 */
package com.eltator.appbuilder.util

import android.content.Context
import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs
import sg.bigo.stalar.sp.PrefDelegate

object ReferrerSp: BasePrefs(
    { openPreferences("referer_pref", Context.MODE_PRIVATE) }
) {
    internal var gpReferrer: String by PrefDelegate { SharedPrefKey("gp_referrer", "") }
    internal var referrerClickTime: String by PrefDelegate { SharedPrefKey("gp_referrer_click_time", "") }
    internal var appInstallTime: String by PrefDelegate { SharedPrefKey("app_install_time", "") }
    // Set to appInstallTime once a deferred campaign jump starts, so later checks skip that same
    // install.
    internal var successJumpInstallTime: String by PrefDelegate { SharedPrefKey("success_jump_install_time", "") }
}
