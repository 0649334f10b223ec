/*
 * Turns install-referrer data and incoming app links into campaign jumps. initReferrerClient
 * connects to the install-referrer service, and saveInstallReferrer writes the referrer and its
 * timestamps into ReferrerSp. checkValidDeferredDeeplink later reads those values, pulls out a
 * campaign_id, reports the click and resolves the campaign. handleSmartLink does the same for a
 * direct link. getCampaignDetailAndJump asks the server for the deeplink and opens it.
 */
package com.eltator.appbuilder.util

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import com.obvador.app.platform.bridge.BridgeRegistry
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.RedirectRequest
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.eltator.baseui.util.AppLifecycle
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.utils.Utils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import sg.bigo.http.AppLinkReq
import sg.bigo.http.ShopperApi
import sg.norvino.StatisManager

/**
 * SmartLink广告链接
 */
object SmartLinkHelper {

    private lateinit var referrerClient: InstallReferrerClient

    /**
     * Null details are ignored. The timestamps, in seconds, are stored as decimal strings because
     * the preferences hold only strings.
     */
    fun saveInstallReferrer(referrerDetails: ReferrerDetails?) {
        referrerDetails?.let {
            DebugLogger.d("referrer: ${it.installReferrer}, clickTime: ${it.referrerClickTimestampSeconds}, installTime: ${it.installBeginTimestampSeconds}")
            ReferrerSp.gpReferrer = it.installReferrer
            ReferrerSp.referrerClickTime = "${it.referrerClickTimestampSeconds}"
            ReferrerSp.appInstallTime = "${it.installBeginTimestampSeconds}"
        }
    }

    /**
     * An empty referrer is checked again about one second later. Calls with retry 0, 1 and 2
     * schedule another check, and retry 3 stops with no effect.
     */
    fun checkValidDeferredDeeplink(retry: Int = 0) {
        val referrer = ReferrerSp.gpReferrer
        DebugLogger.d("referrer $referrer, retry: $retry")
        if (referrer.isEmpty()) {
            // the referrer may not be saved yet, retry a few times
            if (retry < 3) {
                GlobalScope.launch {
                    delay(1000)
                    checkValidDeferredDeeplink(retry + 1)
                }
            }
            return
        }
        // Both gates apply only when an install time was stored. Without one, the referrer is
        // processed on every call.
        if (ReferrerSp.appInstallTime.isNotEmpty()) {
            DebugLogger.d("referrer appInstallTime: ${ReferrerSp.appInstallTime}")
            val installTimeStamp = ReferrerSp.appInstallTime.toLongOrNull()
            // The stored time is in seconds, so it is scaled to milliseconds. For example, an
            // install at 1,000 s becomes 1,000,000 ms and is stale from 2,800,000 ms, which is 30
            // minutes later. A time that cannot be parsed skips this window.
            if (installTimeStamp != null && (System.currentTimeMillis() - (installTimeStamp * 1000) >= 30 * 60 * 1000)) return
            if (ReferrerSp.successJumpInstallTime == ReferrerSp.appInstallTime) return
        }
        try {
            // The referrer is read as &-separated pairs. For example, utm_source=x&campaign_id=42
            // yields 42. A referrer without that key yields null, and nothing happens.
            val campaignId = referrer.takeIf { it.isNotEmpty() }?.split("&")
                ?.firstOrNull { it.startsWith("campaign_id=") }
                ?.removePrefix("campaign_id=")
            DebugLogger.d("referrer parsed deeplink: $campaignId")
            campaignId?.takeIf { it.isNotEmpty() }?.let {
                // The install is marked as handled before the request is made, so a failed lookup
                // is not tried again on later calls.
                ReferrerSp.successJumpInstallTime = ReferrerSp.appInstallTime
                reportSmartLinkClick(it, true)
                getCampaignDetailAndJump(it)
            }
        } catch (e: Exception) {
            DebugLogger.d("referrer parse error: $e")
        }
    }

    /**
     * Each call builds a new client and replaces the field. Only an OK or FEATURE_NOT_SUPPORTED
     * response ends the connection; SERVICE_UNAVAILABLE only logs.
     */
    fun initReferrerClient() {
        referrerClient = InstallReferrerClient.newBuilder(Utils.getContext()).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                DebugLogger.d("onInstallReferrerSetupFinished, responseCode: $responseCode")
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            // If reading the referrer throws, the error is only logged and the
                            // connection is still ended below.
                            saveInstallReferrer(referrerClient.getInstallReferrer())
                        } catch (e: Exception) {
                            DebugLogger.e(e, "onInstallReferrerSetupFinished get install referrer error")
                        }
                        referrerClient.endConnection()
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        referrerClient.endConnection()
                        DebugLogger.w("onInstallReferrerSetupFinished feature not found")
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        DebugLogger.w("onInstallReferrerSetupFinished service not available")
                    }
                }
            }
            override fun onInstallReferrerServiceDisconnected() {
                DebugLogger.d("onInstallReferrerServiceDisconnected")
            }
        })
    }

    /**
     * Matches only the expected host with a path that starts with /s/ and has exactly two
     * segments. For example, /s/abc gives the segments s and abc, and abc becomes the campaign id.
     * Any other intent returns false.
     */
    fun handleSmartLink(intent: Intent) = if (
            intent.data?.host == "www.shop.example" &&
            intent.data?.path?.startsWith("/s/") == true &&
            intent.data?.pathSegments?.size == 2
        ) {
            intent.data?.pathSegments?.last()?.let {
                getCampaignDetailAndJump(it, false)
            }
            intent.data?.pathSegments?.last()?.let {
                reportSmartLinkClick(it, false)
            }
            true
        } else {
        false
    }

    @SuppressLint("LogNotTimber")
    fun getCampaignDetailAndJump(campaignId: String?, directOpen: Boolean = true) {
        launchInGlobal {
            try {
                val response = ShopperApi.api.getLinkInfo(AppLinkReq(campaignId ?: ""))
                val data = response.data
                val deeplink = data?.deepLink
                if (!deeplink.isNullOrEmpty()) {
                    if (directOpen) {
                        BridgeRegistry.cacheBridge.send(RedirectRequest(deeplink, "0"), null)
                    } else {
                        AppLifecycle.getTopActivity()?.let {
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                            it.startActivity(intent)
                        }
                    }
                } else {
                    DebugLogger.d("empty deeplink")
                }
            } catch (e: Exception) {
                DebugLogger.e(e,"getCampaignDetailAndJump error")
            }
        }
    }

    /**
     * Sends one SmartLinkClick event whose moreinfo parameter is a JSON string. For example, id 42
     * from the referrer gives link_id 42 and open_type deferred.
     */
    fun reportSmartLinkClick(id: String, isReferrer: Boolean) {
        val eventName = "SmartLinkClick"
        val moudelName = "SmartLink"
        val eventParams = mutableMapOf<String, String>()
        val moreinfo = JSONObject().apply {
            put("link_id", id)
            put("open_type", if (isReferrer) "deferred" else "direct")
        }
        eventParams["moreinfo"] = moreinfo.toString()
        StatisManager.report(eventName, moudelName, eventParams)
    }

}
