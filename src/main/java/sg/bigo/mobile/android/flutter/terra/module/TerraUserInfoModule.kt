/*
 * Serves the current user's details to Flutter under the name TerraUserInfo, reading them from a
 * UserInfoProvider adapter that createAdapter builds as a DefaultUserInfoProvider.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.DefaultUserInfoProvider
import com.obvador.app.platform.bridge.NamedValue
import com.obvador.app.platform.bridge.UserInfo
import com.obvador.app.platform.bridge.UserInfoProvider
import sg.bigo.mobile.android.flutter.terra.BaseAdapterModule
import sg.bigo.mobile.android.flutter.terra.TerraResult

class TerraUserInfoModule : BaseAdapterModule<UserInfoProvider>() {

    override fun getAdapterClass(): Class<UserInfoProvider> {
        return UserInfoProvider::class.java
    }

    fun getModuleName(): String {
        return "TerraUserInfo"
    }

    override fun createAdapter(): UserInfoProvider = DefaultUserInfoProvider()

    /**
     * The call arguments are ignored. Both getters answer at once from the same adapter, this one
     * as a UserInfo object and getUserInfoMap as a string-keyed map.
     */
    fun getUserInfo(call: NamedValue<*>, result: TerraResult<UserInfo>) {
        result.success(getAdapter().userInfo)
    }

    fun getUserInfoMap(call: NamedValue<Any>, result: TerraResult<Map<String, Any?>>) {
        result.success(getAdapter().userInfoMap)
    }

}
