package sg.bigo.stalar.sp

import com.obvador.app.platform.bridge.Producer
import com.obvador.app.platform.bridge.PropertyAccessor

class PrefDelegate<T : Any>(val initializer: Producer<BasePrefs.PrefKey<T>>) {
    /**
     * The key is built on first access, not when the owning object is created.
     */
    private val prefs: BasePrefs.PrefKey<T> by lazy(initializer)

    /**
     * The owner and property are ignored; the key alone picks the stored value.
     */
    operator fun getValue(appPrefs: Any, property: PropertyAccessor<*>): T = prefs.getValue()
    operator fun setValue(appPrefs: Any, property: PropertyAccessor<*>, any: T) =
        prefs.setValue(any)
}
