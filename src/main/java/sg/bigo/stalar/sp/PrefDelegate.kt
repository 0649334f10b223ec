/*
 * Property delegate that builds its PrefKey on first access, then forwards each read and write of
 * the property to that key.
 */
package sg.bigo.stalar.sp

import com.obvador.app.platform.bridge.Producer
import kotlin.reflect.KProperty

class PrefDelegate<T : Any>(val initializer: Producer<BasePrefs.PrefKey<T>>) {
    private val prefs: BasePrefs.PrefKey<T> by lazy { initializer() }

    operator fun getValue(appPrefs: Any, property: KProperty<*>): T = prefs.getValue()
    operator fun setValue(appPrefs: Any, property: KProperty<*>, any: T) =
        prefs.setValue(any)
}
