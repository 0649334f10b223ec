/*
 * Relays analytics events from Flutter, under the name TerraStat, to a JsEventHandler adapter that
 * createAdapter builds as a DefaultJsEventHandler.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.DefaultJsEventHandler
import com.obvador.app.platform.bridge.JsEventHandler
import com.obvador.app.platform.bridge.NamedValue
import com.obvador.app.platform.bridge.EventRequest
import sg.bigo.mobile.android.flutter.terra.BaseAdapterModule
import sg.bigo.mobile.android.flutter.terra.TerraResult

class TerraStatModule : BaseAdapterModule<JsEventHandler>() {

    override fun getAdapterClass(): Class<JsEventHandler> {
        return JsEventHandler::class.java
    }

    fun getModuleName(): String {
        return "TerraStat"
    }

    override fun createAdapter(): JsEventHandler {
        return DefaultJsEventHandler()
    }

    /**
     * Only eventName is required, and value and params go to dispatchEvent as they arrive, null or
     * not. With no eventName nothing is dispatched and the call fails with code "argument error"
     * and an empty message. Otherwise it succeeds with null after dispatch.
     */
    fun logEvent(call: NamedValue<EventRequest>, result: TerraResult<*>) {
        val eventName = call.value.eventName
        val eventValue = call.value.eventValue
        val params = call.value.params
        if (eventName == null) {
            result.error("argument error", "", null)
        } else {
            getAdapter().dispatchEvent(eventName, eventValue, params)
            result.success(null)
        }
    }

}
