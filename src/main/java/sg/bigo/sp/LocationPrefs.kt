/*
 * Binds the private "location_pref" preferences file and declares no keys of its own.
 */
package sg.bigo.sp

import android.content.Context
import com.obvador.app.platform.bridge.openPreferences
import sg.bigo.stalar.sp.BasePrefs

object LocationPrefs : BasePrefs({ openPreferences("location_pref", Context.MODE_PRIVATE) })
