/*
 * Answers the platform bridge's environment request by gathering build, runtime, environment,
 * channel and device values into one StalarEnvResponse and handing it to the callback.
 * onEnvRequest does all of this gathering inside runDelayed, reading top-level properties and
 * helper objects, and replies once with success. refreshStalarEnv and warmUpStalarEnv gather
 * nothing themselves. They pass a zero DefaultReq with no callback to the inherited
 * onRestoreInstanceState and onSaveInstanceState.
 */
package com.eltator.appbuilder.bridge

import android.os.Build
import com.obvador.app.platform.bridge.BuildFlags
import com.obvador.app.platform.bridge.BuildInfo
import com.obvador.app.platform.bridge.ChannelInfo
import com.obvador.app.platform.bridge.ChannelReader
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DefaultReq
import com.obvador.app.platform.bridge.DeviceIds
import com.obvador.app.platform.bridge.EnvDeviceInfo as DeviceInfo
import com.obvador.app.platform.bridge.DeviceSettings
import com.obvador.app.platform.bridge.Env
import com.obvador.app.platform.bridge.runDelayed
import com.obvador.app.platform.bridge.ResponseCallback
import com.obvador.app.platform.bridge.RuntimeConfig
import com.obvador.app.platform.bridge.StalarEnvBridge
import com.obvador.app.platform.bridge.StalarEnvResponse
import com.obvador.app.platform.bridge.StalarEnvWarmUp
import com.obvador.app.platform.bridge.StalarInfo
import com.eltator.appbuilder.appApiHost
import com.eltator.appbuilder.envName
import com.eltator.appbuilder.envUrl
import com.eltator.appbuilder.flutterPrefValue
import com.eltator.appbuilder.homeUrl
import com.eltator.appbuilder.isDevEnv
import com.eltator.appbuilder.version
import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.appbuilder.util.location.LocationUtils
import com.eltator.framework.common.utils.Utils
import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.adReportMode
import sg.bigo.stalar.util.apiHost
import sg.bigo.stalar.util.buildId
import sg.bigo.stalar.util.buildTime
import sg.bigo.stalar.util.debugEnabled
import sg.bigo.stalar.util.getAndroidId
import sg.bigo.stalar.util.packageName3
import sg.bigo.stalar.util.sdkVersion
import sg.bigo.stalar.util.versionName

/**
 * Extends the bridge base class and implements the warm-up interface, so one object serves env
 * requests as well as warm-up and refresh calls.
 */
class StalarEnvBridgeImpl: StalarEnvBridge(), StalarEnvWarmUp {

    override fun refreshStalarEnv() {
        // The callback argument is null, so no response is delivered from this call.
        onRestoreInstanceState(DefaultReq(0), null)
    }

    override fun onEnvRequest(req: DefaultReq, callback: ResponseCallback<StalarEnvResponse>) {
        DebugLogger.withTag(TAG).d("nativeGetStalarEnv")
        // All reads and the single success reply happen inside the runDelayed block. No error
        // reply is sent from this block, so a read that throws leaves the callback unanswered.
        runDelayed {
            val androidId = packageName3
            val currentTimeStamp = buildTime
            val versionName = versionName
            val storeType = envName
            val jobHost: String = homeUrl
            val jobTimestamp = flutterPrefValue
            val strApiHost: String = appApiHost
            val envName = envUrl
            val prepareReleaseEnv = debugEnabled
            val flutterVersion = version
            // Arguments are positional. The first is always 0, the fifth is always an empty string
            // and the ninth is always the fixed "appB". The rest come from the locals above, in
            // the order written.
            val stalarInfo = StalarInfo(
                0, androidId, currentTimeStamp, versionName,
                "", envName,
                flutterVersion,
                storeType, "appB",
                jobHost, jobTimestamp, strApiHost, prepareReleaseEnv
            )
            val buildInfo = BuildInfo(
                BuildFlags.flavor,
                BuildFlags.buildType,
                BuildFlags.buildNumber,
                BuildFlags.branch
            )
            // buildId and adReportMode are converted with toLong before being passed. debugEnabled
            // is used here and also in StalarInfo.
            val runtimeConfig =
                RuntimeConfig(buildInfo, buildId.toLong(), debugEnabled, isDevEnv, adReportMode.toLong())

            // Env takes the four AppEnv flags, then apiHost, then a storefront GraphQL URL whose
            // path segment is built from the current version value, then the storefront token read
            // from AppFlutterPrefs.
            val envConfig = Env(
                AppEnv.isProduction,
                AppEnv.isDev,
                AppEnv.isTest,
                AppEnv.isPreRelease,
                apiHost,
                "https://store.example/storefront/graph/${version}/graphql.json",
                AppFlutterPrefs.serverStorefrontAccessToken
            )

            // Any channel lookup that yields null becomes an empty string. This way ChannelInfo
            // never gets a null field, and the log line below prints empty values rather than
            // "null".
            val channel = ChannelReader.channel() ?: ""
            val preinstall = ChannelReader.preinstall(Utils.getContext()) ?: ""
            val siteId = ChannelReader.siteId(Utils.getContext()) ?: ""
            val afStore = ChannelReader.afStore(Utils.getContext()) ?: ""
            val channelInfo = ChannelInfo(channel, preinstall, siteId, afStore)

            DebugLogger.withTag("log-app-channel").i(
                "get channel info - channel:${channelInfo.channel}, pre-install:${channelInfo.preinstall}, siteId:${channelInfo.siteId}, afStore:${channelInfo.afStore}"
            )

            val sdkVersion = sdkVersion
            val uuid = DeviceIds.uuid()
            val apiVersion = Build.VERSION.SDK_INT.toString()
            val manufacture = Build.DEVICE
            val machineName = Build.MODEL
            val deviceId = getAndroidId(Utils.getContext())
            // This is the same buildTime value that was used for StalarInfo, turned into text.
            val releaseTimeStamp = currentTimeStamp.toString()
            val countryCode = LocationUtils.getLocation(Utils.getContext(), true)
            val city = LocationUtils.getCity()
            // Only deviceName gets a default of empty. The other device values are passed exactly
            // as returned.
            val deviceName = DeviceSettings.deviceName() ?: ""
            val platformName = Build.MANUFACTURER

            // The second argument is the fixed platform label "Android", and the last argument
            // carries Build.MANUFACTURER.
            val deviceInfo =
                DeviceInfo(uuid, "Android", apiVersion, manufacture, machineName, sdkVersion, androidId, versionName, releaseTimeStamp, countryCode,
                    city, deviceName, deviceId, platformName)
            // The final flag of the response is always false.
            val response = StalarEnvResponse(
                stalarInfo, runtimeConfig, envConfig, channelInfo, deviceInfo,
                false
            )
            callback.success(response)
        }
    }

    override fun warmUpStalarEnv() {
        // As with refreshStalarEnv, the callback passed is null, so this call produces no reply.
        onSaveInstanceState(DefaultReq(0), null)
    }

    companion object {
        private const val TAG = "StalarEnvBridgeImpl"
    }
}
