/*
 * Stores a debug environment index string in the private "terra.api_env" preferences file and
 * answers whether it is set and whether it equals "1", "2" or "3".
 */
package sg.bigo.sp

import android.content.Context
import android.text.TextUtils
import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs
import sg.bigo.stalar.sp.PrefDelegate

object DebugEnvPrefs : BasePrefs({ openPreferences("terra.api_env", Context.MODE_PRIVATE) }) {
    fun hasEnvIndex(): Boolean {
        // Any non-empty value counts, including values other than "1" to "3".
        return !TextUtils.isEmpty(envIndex)
    }

    fun isEnvIndexOne(): Boolean {
        return envIndex == "1"
    }

    fun isEnvIndexTwo(): Boolean {
        return envIndex == "2"
    }

    fun isEnvIndexThree(): Boolean {
        return envIndex == "3"
    }

    // Empty by default, so hasEnvIndex is false until a value is written.
    private var envIndex: String by PrefDelegate {
        SharedPrefKey("env_index", "")
    }
    private var settingsEnvIndex: String by PrefDelegate {
        SharedPrefKey("settings_env_index", "")
    }
    var overwallEnvIndex: String by PrefDelegate {
        SharedPrefKey("overwall_env_index", "")
    }
}
