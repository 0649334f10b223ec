/*
 * Exposes page-router calls to Flutter under the name TerraMixRouter. Each call goes to the
 * PageLifecycle adapter from getAdapter, which createAdapter builds as a TerraMixRouter, and
 * answers through the TerraResult passed in.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.NamedValue
import com.obvador.app.platform.bridge.PageLifecycle
import com.obvador.app.platform.bridge.TerraMixRouter
import sg.bigo.mobile.android.flutter.terra.BaseAdapterModule
import sg.bigo.mobile.android.flutter.terra.TerraResult

class TerraMixRouterModule : BaseAdapterModule<PageLifecycle>() {

    companion object {

    }

    override fun getAdapterClass(): Class<PageLifecycle> {
        return PageLifecycle::class.java
    }

    fun getModuleName(): String {
        return "TerraMixRouter"
    }

    override fun createAdapter(): PageLifecycle = TerraMixRouter()

    fun pop(call: NamedValue<*>, result: TerraResult<Boolean>) {
        getAdapter().refresh()
        result.success(true)
    }

    /**
     * The result is not answered when this method returns. It is completed with the visibility
     * flag only when the adapter invokes the registered listener.
     */
    fun nativePopToRoot(call: NamedValue<*>, result: TerraResult<Boolean>) {
        getAdapter().setVisibilityListener { visible ->
            result.success(visible)
        }
    }

}
