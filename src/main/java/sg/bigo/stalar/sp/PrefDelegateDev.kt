/*
 * Holds a DevPrefKey that is built only when prefs is first read.
 */
package sg.bigo.stalar.sp

import com.obvador.app.platform.bridge.Producer

class PrefDelegateDev<T : Any>(val initializer: Producer<BasePrefs.DevPrefKey<T>>) {
    val prefs: BasePrefs.DevPrefKey<T> by lazy { initializer() }
}
