package sg.bigo.mobile.android.flutter.terra

import androidx.annotation.UiThread
import com.obvador.app.platform.bridge.MainThread2
import com.obvador.app.platform.bridge.MapSerializable
import io.flutter.plugin.common.MethodChannel

open class TerraResult<T>(private val result: MethodChannel.Result) {

    /**
     * Every reply is posted through MainThread2.runDelayed, so the channel result is answered
     * later rather than inside this call.
     */
    @UiThread fun error2(code: String, message: String?, details: Any?) {
        MainThread2.runDelayed {
            result.error(code, message, details)
        }
    }
    
    /**
     * MapSerializable values are sent as their map form; any other value is passed to the channel
     * unchanged.
     */
    @UiThread open fun success(o: T) {
        MainThread2.runDelayed {
            if (o is MapSerializable) result.success(o.toMap())
            else result.success(o)
        }
    }

    fun notImplemented() {
        MainThread2.runDelayed {
            result.notImplemented()
        }
    }
    
}
