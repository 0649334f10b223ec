/*
 * Exposes string properties stored in the "terra.default" preference file. Each property reads and
 * writes one fixed key through a delegate and falls back to the given default when nothing is
 * stored.
 */
package com.eltator.appbuilder.init

import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs
import sg.bigo.stalar.sp.PrefDelegate

object AppFlutterPrefs : BasePrefs({ openPreferences("terra.default", 0) }) {

    // The stored key names, such as this StoreConfigManager_ one, must stay unchanged, or values
    // already saved under them can no longer be read.
    var serverStoreDomain by PrefDelegate {
        SharedPrefKey("StoreConfigManager_countryDomainKey", "")
    }

    var serverCountryCode by PrefDelegate {
        SharedPrefKey("StoreConfigManager_countryCodeKey", "")
    }

    var serverStorefrontAccessToken by PrefDelegate {
        SharedPrefKey(
            "serverStorefrontAccessToken",
            "YOUR_STOREFRONT_ACCESS_TOKEN",
        )
    }

    var loginInfoJson by PrefDelegate {
        SharedPrefKey("login_info_json", "")
    }

    // Without a stored value, the time zone reads as Europe/London.
    var serverStoreTimeZone by PrefDelegate {
        SharedPrefKey("serverStoreTimezone", "Europe/London")
    }

    /**
     * 推送事件的click key
     */
    var lastPushClickEvent by PrefDelegate {
        SharedPrefKey("Last_Push_Click_Event", "")
    }

    var appCommonConfig by PrefDelegate {
        SharedPrefKey("global_configs", "")
    }
}
