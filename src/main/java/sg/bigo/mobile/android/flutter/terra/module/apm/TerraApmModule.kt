package sg.bigo.mobile.android.flutter.terra.module.apm

import com.obvador.app.platform.bridge.Module
import com.obvador.app.platform.bridge.NamedValue
import com.obvador.app.platform.bridge.StatusFlags
import sg.bigo.mobile.android.flutter.terra.TerraResult

/**
 * APM的APi也在这里
 */
class TerraApmModule : Module() {

    /**
     * A new map is built on every call. Whatever the flags are, the result is an empty map.
     */
    fun getApmData(call: NamedValue<StatusFlags>, result: TerraResult<Map<String, String>>) {
        val apmData: MutableMap<String, String> = mutableMapOf()

        // Both flags are read, but nothing is collected, so the map stays empty
        call.value.containerStat
        call.value.engineStat
        result.success(apmData)
    }


    fun getModuleName(): String {
        return "TerraAPM"
    }
}
