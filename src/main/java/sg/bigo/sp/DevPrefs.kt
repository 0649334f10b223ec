/*
 * Holds developer switches and debug overrides in the private "terra.dev_pref" file; each one
 * reads as empty or false until a value is written.
 */
package sg.bigo.sp

import android.content.Context
import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs
import sg.bigo.stalar.sp.PrefDelegate

object DevPrefs : BasePrefs({ openPreferences("terra.dev_pref", Context.MODE_PRIVATE) }) {
    // Reads false until a value is stored.
    @JvmStatic
    var deviceIdMutable: Boolean by PrefDelegate {
        SharedPrefKey("KeyDeviceIdChangerSwitch", false)
    }

    // Read and written through the key object's getValue and setValue.
    val debugCountryCode = DevPrefKey("key_debug_country_code", "")

    val debugLocalIpCountryCode = DevPrefKey("key_debug_local_ip_country_code", "")

    /**
     * 调试用，设置自己的uid
     */
    val debugUid = DevPrefKey("debugSetMyUid", "")

    /**
     * 调试用，设置自己的cookies
     */
    val debugCookies = DevPrefKey("debugSetMyCookies", "")
}
