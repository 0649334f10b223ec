/*
 * Resolves one adapter per module and starts it when the module starts. Subclasses give the class
 * to look up in the registry and a factory to use when none is registered.
 */
package sg.bigo.mobile.android.flutter.terra

import com.obvador.app.platform.bridge.Adapter
import com.obvador.app.platform.bridge.AdapterRegistry
import com.obvador.app.platform.bridge.Module

@Suppress("LeakingThis")
abstract class BaseAdapterModule<T : Adapter> : Module() {

    private var adapter: T? = null

    override fun onStart() {
        getAdapter().start()
    }

    // Prefers a registered adapter, otherwise creates one; the result is kept.
    @Suppress("UNCHECKED_CAST")
    fun getAdapter(): T {
        adapter = adapter ?: AdapterRegistry.instance.find(getAdapterClass()) as T? ?: createAdapter()
        // Cannot be null here, because createAdapter returns a non-null T.
        return adapter!!
    }

    abstract fun getAdapterClass(): Class<T>

    abstract fun createAdapter(): T

}
