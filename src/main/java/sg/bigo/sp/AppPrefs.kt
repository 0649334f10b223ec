/*
 * Exposes string settings kept in the "app_pref" preferences file. Each property reads and writes
 * its own key and default through PrefDelegate.
 */
package sg.bigo.sp

import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs
import sg.bigo.stalar.sp.PrefDelegate

object AppPrefs : BasePrefs({
    openPreferences("app_pref", 0)
}) {
    var pluginInfo: String by PrefDelegate { SharedPrefKey("plugin_info", "") }

    private var serverCountryCode: String by PrefDelegate { SharedPrefKey("server_country_code", "") }
    var serverLanguageCode: String by PrefDelegate { SharedPrefKey("server_language_code", "") }
    // Unlike the other keys, this one defaults to "zz" when unset.
    var serverLanguageScriptCode: String by PrefDelegate { SharedPrefKey("server_language_script_code", "zz") }
    private var serverUserCurrency: String by PrefDelegate { SharedPrefKey("server_user_currency", "") }
}
