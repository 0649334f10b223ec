/*
 * Implements LoginBridge calls that read or update device and login state on the native side,
 * reporting each result through the ResponseCallback. The device token is fetched inside
 * launchInGlobal and the reply is sent from there. The other calls delegate to DeviceIds,
 * AppFlutterPrefs or the login manager from ServiceStarter. They reply before returning, with a
 * BaseResponse holding null fields or a DeviceIdRes.
 */
package com.eltator.appbuilder.bridge

import com.obvador.app.platform.bridge.BaseResponse
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DefaultReq
import com.obvador.app.platform.bridge.DeviceIdRes
import com.obvador.app.platform.bridge.DeviceIds
import com.obvador.app.platform.bridge.LoginBridge
import com.obvador.app.platform.bridge.LoginInfo
import com.obvador.app.platform.bridge.RcDeviceTokenRes
import com.obvador.app.platform.bridge.ResponseCallback
import com.obvador.app.platform.bridge.ServiceStarter
import com.obvador.app.platform.bridge.SetLoginInfoReq
import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.utils.Utils
import com.eltator.tracksdk.DeviceTrackingSdk
import sg.bigo.http.GsonUtil

class LoginBridgeImpl:LoginBridge() {
    companion object {}

    override fun nativeGetRcDeviceToken(req: DefaultReq, callback: ResponseCallback<RcDeviceTokenRes>) {
        launchInGlobal {
            var token: String? = null
            // Any Exception from the SDK is swallowed, so a failed fetch still produces a success
            // reply with a null token.
            try{
                token = DeviceTrackingSdk.getDeviceToken(Utils.getContext())
            }catch (e: Exception){
                // the token stays null when it can't be fetched
            }
            val response = RcDeviceTokenRes(token)
            callback.success(response)
        }
    }

    override fun saveUserInfo(req: SetLoginInfoReq, callback: ResponseCallback<BaseResponse>) {
        // A null loginInfo stores an empty string as the saved JSON, while DeviceIds still
        // receives the null value itself.
        val loginInfoJson = req.loginInfo?.let { GsonUtil.toJson(it) } ?: ""
        AppFlutterPrefs.loginInfoJson = loginInfoJson
        DeviceIds.setLoginInfo(req.loginInfo)

        val response = BaseResponse(null, null)
        callback.success(response)
    }

    override fun logout(req: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.tag("log-login").d("nativeLogout")
        // Logout is delegated entirely, and the success reply follows as soon as logout() returns.
        ServiceStarter.getLoginManager().logout()

        val response = BaseResponse(null, null)
        callback.success(response)
    }

    override fun getDeviceId(req: DefaultReq, callback: ResponseCallback<DeviceIdRes>) {
        val response = DeviceIdRes(deviceId = DeviceIds.deviceId)
        callback.success(response)
    }

    override fun setUserInfo(req: LoginInfo, callback: ResponseCallback<BaseResponse>) {
        ServiceStarter.getLoginManager().updateUserInfo(req)

        val response = BaseResponse(null, null)
        callback.success(response)
    }

}
