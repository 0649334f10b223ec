/*
 * Exposes one query, getDeviceInfo, which forwards the string map from a LocaleInfoProvider
 * adapter to the result. createAdapter supplies that instance and getAdapterClass supplies its
 * DeviceInfoAdapter type to BaseAdapterModule.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.DeviceInfoAdapter
import com.obvador.app.platform.bridge.LocaleInfoProvider
import com.obvador.app.platform.bridge.NamedValue
import sg.bigo.mobile.android.flutter.terra.BaseAdapterModule
import sg.bigo.mobile.android.flutter.terra.TerraResult

class TerraDeviceModule : BaseAdapterModule<DeviceInfoAdapter>() {
    override fun createAdapter(): DeviceInfoAdapter {
        return LocaleInfoProvider()
    }

    fun getModuleName(): String {
        return "TerraDevice"
    }

    override fun getAdapterClass(): Class<DeviceInfoAdapter> {
        return DeviceInfoAdapter::class.java
    }

    fun getDeviceInfo(call: NamedValue<Any?>, result: TerraResult<Map<String, String>?>) {
        // A null map from the adapter is passed through unchanged as a successful result.
        result.success(getAdapter().getLocaleInfo())
    }
}
