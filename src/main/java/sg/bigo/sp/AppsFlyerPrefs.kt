/*
 * Holds AppsFlyer attribution strings in the "apps_flyer_pref" preferences file, each bound to a
 * key with an empty default.
 */
package sg.bigo.sp

import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs
import sg.bigo.stalar.sp.PrefDelegate

object AppsFlyerPrefs : BasePrefs({
    openPreferences("apps_flyer_pref", 0)
}) {
    private var appsFlyerUid: String by PrefDelegate { SharedPrefKey("apps_flyer_uid", "") }
    private var promoteId: String by PrefDelegate { SharedPrefKey("promote_id", "") }
    // The stored key is "campion". Changing it would detach values already saved under that key.
    private var campaign: String by PrefDelegate { SharedPrefKey("campion", "") }
    private var afAd: String by PrefDelegate { SharedPrefKey("af_ad", "") }
    private var afAdSet: String by PrefDelegate { SharedPrefKey("af_ad_set", "") }
}
