package sg.bigo.kyiv.event

import com.obvador.app.platform.bridge.EventProvider
import com.obvador.app.platform.bridge.MapSerializable
import com.obvador.app.platform.bridge.MethodDelegate
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// Stub bridge: every call fails.
class EventProviderBridge<E : MapSerializable, T>(
    provider: EventProvider<E, T>
) : MethodDelegate {

    override fun dispose() {
        throw NullPointerException()
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        throw NullPointerException()
    }

}
