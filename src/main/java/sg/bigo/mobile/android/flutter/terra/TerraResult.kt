package sg.bigo.mobile.android.flutter.terra

import androidx.annotation.UiThread
import com.obvador.app.platform.bridge.runDelayed
import com.obvador.app.platform.bridge.MapSerializable
import io.flutter.plugin.common.MethodChannel

open class TerraResult<T>(private val result: MethodChannel.Result) {

    /**
     * Every reply is posted through runDelayed, so the channel result is answered
     * later rather than inside this call.
     */
    @UiThread fun error(code: String, message: String?, details: Any?) {
        runDelayed {
            result.error(code, message, details)
        }
    }
    
    /**
     * MapSerializable values are sent as their map form; any other value is passed to the channel
     * unchanged.
     */
    @UiThread open fun success(o: T?) {
        runDelayed {
            if (o is MapSerializable) result.success(o.get())
            else result.success(o)
        }
    }

    fun notImplemented() {
        runDelayed {
            result.notImplemented()
        }
    }
    
}
