/*
 * Answers app-information queries from an AppInfoProvider adapter, which createAdapter and
 * getAdapterClass supply to BaseAdapterModule. Each query reads one adapter property through
 * getAdapter and passes it straight to the result's success callback.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.AppInfoAdapter
import com.obvador.app.platform.bridge.AppInfoProvider
import com.obvador.app.platform.bridge.NamedValue
import sg.bigo.mobile.android.flutter.terra.BaseAdapterModule
import sg.bigo.mobile.android.flutter.terra.TerraResult

class TerraAppInfoModule : BaseAdapterModule<AppInfoAdapter>() {

    fun getModuleName(): String {
        return "TerraAppInfo"
    }

    @Override
    override fun createAdapter(): AppInfoAdapter {
        return AppInfoProvider()
    }

    override fun getAdapterClass(): Class<AppInfoAdapter> {
        return AppInfoAdapter::class.java
    }

    fun getAppName(call: NamedValue<*>, result: TerraResult<String>) {
        result.success(getAdapter().packageName2)
    }

    fun getAppVersion(call: NamedValue<*>, result: TerraResult<String>) {
        result.success(getAdapter().versionName)
    }

    fun getBuildNumber(call: NamedValue<*>, result: TerraResult<String>) {
        result.success(getAdapter().versionCode)
    }

    fun getPlatform(call: NamedValue<*>, result: TerraResult<Int>) {
        // Sends the enum's ordinal, not the constant, so the number depends on declaration order
        // in buildMode's type. The first constant gives 0 and the second gives 1, and reordering
        // the constants changes what callers receive.
        result.success(getAdapter().buildMode.ordinal)
    }
}
