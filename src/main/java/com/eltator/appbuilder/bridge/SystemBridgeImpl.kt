/*
 * Serves system-level requests from the platform bridge: user agent, WebView version, cookies,
 * brightness, toasts, store navigation, foreground state and lifecycle signals. Each override
 * answers through its ResponseCallback, usually with success carrying BaseResponse(0, ""), and
 * errors use code -1. Several calls only reject the request with an "only iOS" error. Methods that
 * act on the current screen take the top activity from AppLifecycle. jumpToUpdate uses
 * isInstalledFromPlayStore to decide whether to target the store app directly.
 */
package com.eltator.appbuilder.bridge

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.annotation.Nullable
import com.google.android.gms.common.GoogleApiAvailability
import com.obvador.app.platform.bridge.ActivityForegroundResponse
import com.obvador.app.platform.bridge.AlwaysFinishResponse
import com.obvador.app.platform.bridge.BaseResponse
import com.obvador.app.platform.bridge.BrightnessResponse
import com.obvador.app.platform.bridge.ActivityStarter
import com.obvador.app.platform.bridge.CookieRequest
import com.obvador.app.platform.bridge.CookieHelper
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DefaultReq
import com.obvador.app.platform.bridge.DeleteCookieReq
import com.obvador.app.platform.bridge.DeviceSettings
import com.obvador.app.platform.bridge.EventBusProvider
import com.obvador.app.platform.bridge.GetCookieRes
import com.obvador.app.platform.bridge.LaunchActionRequest
import com.obvador.app.platform.bridge.runDelayed
import com.obvador.app.platform.bridge.NetworkAuthorizedStatus
import com.obvador.app.platform.bridge.PlatformHelper
import com.obvador.app.platform.bridge.ResponseCallback
import com.obvador.app.platform.bridge.SessionIdResponse
import com.obvador.app.platform.bridge.SetCookieRequest
import com.obvador.app.platform.bridge.ShowToast
import com.obvador.app.platform.bridge.SingleToastUtil
import com.obvador.app.platform.bridge.SystemBridgeChannel
import com.obvador.app.platform.bridge.TrackingStatusResponse
import com.obvador.app.platform.bridge.UserAgentHelper
import com.obvador.app.platform.bridge.UserAgentResponse
import com.obvador.app.platform.bridge.WebViewVersionResponse
import com.eltator.baseui.util.AppLifecycle
import com.eltator.framework.common.utils.Utils

class SystemBridgeImpl: SystemBridgeChannel() {
    override fun getUserAgent(req: DefaultReq, callback: ResponseCallback<UserAgentResponse>) {
        val defaultUA = WebSettings.getDefaultUserAgent(Utils.getContext())
        // The first argument is null and the second is the WebView default user agent. The
        // helper's result is returned as is.
        val userAgent = UserAgentHelper.getUserAgent(null, defaultUA)
        callback.success(UserAgentResponse(userAgent))
    }

    override fun getWebViewVersion(request: DefaultReq, callback: ResponseCallback<WebViewVersionResponse>) {
        DebugLogger.withTag(TAG).d("nativeGetWebViewVersion")
        val pm = Utils.getContext().packageManager

        try {
            // Looks up one fixed WebView package. If that package is not installed, getPackageInfo
            // throws, and the catch turns this into an error reply with the exception message.
            val packageInfo = pm.getPackageInfo("com.google.android.webview", 0)
            callback.success(WebViewVersionResponse(packageInfo.versionName))
        } catch (e: Exception) {
            callback.error(e.message, -1)
        }
    }

    override fun deleteCookie(req: DeleteCookieReq, callback: ResponseCallback<BaseResponse>) {
        // Deletion only happens when domain is non-null and non-empty. Within that domain, a key
        // is skipped when it is null or empty.
        req.domain?.let { domain ->
            if (domain.isNotEmpty()) {
                req.keys?.forEach { cookieName ->
                    if (!cookieName.isNullOrEmpty()) {
                        val cookieManager = CookieManager.getInstance()
                        // Writes the cookie with an empty value, for example a key "sid" becomes
                        // "sid=;", which overwrites the stored value rather than removing it
                        // through a dedicated API.
                        cookieManager.setCookie(domain.toString(), "$cookieName=;")
                    }
                }
            }
        }
        // The flush and the success reply always run, even when nothing was written.
        CookieHelper.flushCookies()
        callback.success(BaseResponse(null, null))
    }

    override fun setCookie2(req: SetCookieRequest, callback: ResponseCallback<BaseResponse>) {
        CookieHelper.setCookies(req.domain, req.cookies)
        // Cookies are flushed before the reply, so a caller that gets success can rely on the
        // write already having been handed to the flush.
        CookieHelper.flushCookies()
        callback.success(BaseResponse(null, null))
    }

    override fun markLaunchAction(request: LaunchActionRequest, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.withTag(TAG).d("nativeMarkLaunchAction")
        // Values are read but not recorded; no reply is sent when either is missing
        request.timestamp?.let { timestamp ->
            request.elapsed?.let { elapsed ->
                val ts = elapsed.toLong()
                val elapsedRealtime = timestamp.toLong()
                callback.success(BaseResponse(0, ""))
            }
        }
    }

    override fun jumpToAppSettings(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.withTag(TAG).d("nativeJumpToAppSettings")
        callback.error("only iOS", -1)
    }

    override fun getCookie (req: CookieRequest, callback: ResponseCallback<GetCookieRes>) {
        val result = CookieHelper.getCookies(req.domain)
        callback.success(GetCookieRes(req.domain, result))
    }

    override fun getSessionId(request: DefaultReq, callback: ResponseCallback<SessionIdResponse>) {
        DebugLogger.withTag(TAG).d("nativeGetSessionId")
        // sessionId is fixed as empty here, so the reply always goes through runDelayed and the
        // else branch is never taken.
        val sessionId: String = ""
        if (sessionId.isEmpty()) {
            runDelayed {callback.success(SessionIdResponse(sessionId)) }
        } else {
            callback.success(SessionIdResponse(sessionId))
        }
    }

    override fun showToast(req: ShowToast, callback: ResponseCallback<BaseResponse>) {
        // When content is null no toast is shown, but success is still reported.
        req.content?.let {
            SingleToastUtil.showToast(it)
        }
        callback.success(BaseResponse(0, ""))
    }

    @Nullable
    fun isInstalledFromPlayStore(): Boolean {
        // Zero is ConnectionResult.SUCCESS, meaning Play services are usable. Without them the
        // method returns false at once.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Utils.getContext()) == 0) {
            val uri =
                Uri.parse("https://play.google.com/store/apps/details?id=" + Utils.getContext().packageName)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            var resolveInfo: List<ResolveInfo>? = null
            try {
                // A failing query is swallowed and leaves resolveInfo null, which ends in false.
                resolveInfo = Utils.getContext().packageManager.queryIntentActivities(intent, 0)
            } catch (ignore: Exception) {
            }
            if (resolveInfo != null) {
                for (info in resolveInfo) {
                    // Returns true as soon as any resolving activity belongs to the store package.
                    // So the result reflects whether the store app can open the link.
                    if (info.activityInfo?.packageName == "com.android.vending") {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun splashDidComplete(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.withTag(TAG).d("nativeSplashDidCompleted")
        callback.error("only iOS", -1)
    }

    override fun getNetworkStatus(request: DefaultReq, callback: ResponseCallback<NetworkAuthorizedStatus>) {
        DebugLogger.withTag(TAG).d("nativeGetNetworkStatus")
        callback.error("only iOS", -1)
    }

    override fun getBrightness(req: DefaultReq, callback: ResponseCallback<BrightnessResponse>) {
        // When the system setting is missing, 125 is used. The result is divided by the device
        // scale, so with a scale of 255 the reply would be about 0.49.
        val screenBrightness = Settings.System.getInt(Utils.getContext().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125).toDouble()
        val maxBrightness = DeviceSettings.getBrightnessScale()
        callback.success(BrightnessResponse((screenBrightness / maxBrightness)))
    }

    override fun jumpToUpdate(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.withTag(TAG).d("nativeJumpToUpdate")
        try {
            // Throws when there is no top activity. The catch below reports that as an error.
            val activity = AppLifecycle.getTopActivity()!!
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
            if (isInstalledFromPlayStore())
                // Pinning the package makes the store app open the link. Otherwise any app that
                // handles the URL may be chosen.
                intent.setPackage("com.android.vending")
            ActivityStarter.startActivity(activity, intent)
            callback.success(BaseResponse(0, ""))
        } catch (e: Exception) {
            callback.error(e.message, -1)
        }
    }

    override fun setBrightness(req: BrightnessResponse, callback: ResponseCallback<BaseResponse>) {
        runDelayed {
            try {
                val activity = AppLifecycle.getTopActivity()!!
                activity.window.run {
                    // Assigning attributes back to the window is what applies the change. Editing
                    // the returned params in place would not update the window.
                    attributes = attributes.apply {
                        // A null brightness, or no top activity, throws. The catch reports the
                        // exception text with code -1.
                        screenBrightness = req.brightness!!.toFloat()
                    }

                }
                callback.success(BaseResponse(0, ""))
            } catch (e: Exception) {
                callback.error("nativeSetBrightness error: $e", -1)
            }
        }
    }

    override fun isActivityForeground(request: DefaultReq, callback: ResponseCallback<ActivityForegroundResponse>) {
        DebugLogger.withTag(TAG).d("nativeActivityIsForeground")
        callback.success(ActivityForegroundResponse(AppLifecycle.foreground))
    }

    override fun uploadLog(req: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        callback.success(BaseResponse(0, ""))
    }

    override fun getAlwaysFinishActivity(request: DefaultReq, callback: ResponseCallback<AlwaysFinishResponse>) {
        DebugLogger.withTag(TAG).d("nativeGetAlwaysFinishActivity")
        // Maps the boolean setting to 1 or 0 as a Long.
        val res = if (DeviceSettings.isAlwaysFinishActivity()) 1L else 0L
        callback.success(AlwaysFinishResponse(res))
    }

    override fun resume(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.withTag(TAG).d("nativeResume")
        // Posts a fresh PlatformHelper instance to the event channel keyed by that class, so
        // subscribers for that type get notified.
        EventBusProvider.forEventType(PlatformHelper::class.java).post(PlatformHelper())
        callback.success(BaseResponse(0, ""))
    }

    override fun getTrackingStatus(request: DefaultReq, callback: ResponseCallback<TrackingStatusResponse>) {
        DebugLogger.withTag(TAG).d("nativeGetTrackingStatus")
        callback.error("only iOS", -1)
    }

    override fun openHome(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.withTag(TAG).d("nativeHome")
        val activity = AppLifecycle.getTopActivity()
        // If there is no top activity nothing moves, but success is still returned. With true, the
        // task goes to the background even when this activity is not the task root.
        activity?.moveTaskToBack(true)
        callback.success(BaseResponse(0, ""))
    }

    companion object {
        private const val TAG = "SystemBridgeImpl"
    }
}
