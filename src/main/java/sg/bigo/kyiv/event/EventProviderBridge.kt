/*
 * Registers itself under the provider's name, so calls for that name reach onMethodCall. There the
 * call arguments are cast unchecked to T, the provider builds an event, and the event is sent back
 * through TerraResult as a map. registerHandlers must run before any call arrives.
 */
package sg.bigo.kyiv.event

import com.obvador.app.platform.bridge.EventProvider
import com.obvador.app.platform.bridge.MapSerializable
import com.obvador.app.platform.bridge.MethodDelegate
import com.obvador.app.platform.bridge.MethodRegistry
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import sg.bigo.mobile.android.flutter.terra.TerraResult

// Hands a Dart call of the provider's method to the provider and its event back to Dart.
class EventProviderBridge<E : MapSerializable, T>(
    private val provider: EventProvider<E, T>
) : MethodDelegate {

    override fun registerHandlers() {
        MethodRegistry.register(provider.name, this)
    }

    fun dispose() {
        provider.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        TerraResult<E>(result).success(provider.provide(methodCall.arguments as T))
    }

}
