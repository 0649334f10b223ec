/*
 * Builds the web user agent by appending an app suffix to a base agent. getUserAgent caches the
 * last default agent lacking the "SL2ShopperApp" marker. A default that already carries the marker
 * reuses that cached base, so suffixes do not stack. buildUserAgent rebuilds the suffix on every
 * call from device, build, environment, location and network details.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.util.location.LocationUtils
import com.eltator.framework.common.utils.NetworkUtils
import com.eltator.framework.common.utils.Utils
import java.net.URLEncoder

object UserAgentHelper {
    var cachedUserAgent = ""

    /**
     * The userAgent parameter is unused. Until a marker-free default has been seen, the base is
     * empty and the result is only the suffix.
     */
    fun getUserAgent(userAgent: String?, defaultUa: String): String {
        if (!defaultUa.contains("SL2ShopperApp")) {
            cachedUserAgent = defaultUa
        }
        return "$cachedUserAgent${buildUserAgent()}"
    }

    fun buildUserAgent(): String {
        val appTag = AppInfo.getAppTag()
        val deviceModelName = android.os.Build.MODEL
        val osVersion = android.os.Build.VERSION.RELEASE
        val sdkVersion = URLEncoder.encode(sg.bigo.stalar.util.sdkVersion)
        val versionName = sg.bigo.stalar.util.versionName
        val buildTime = sg.bigo.stalar.util.buildTime.toString()
        val envName = com.eltator.appbuilder.envName
        // Debug builds report 0 and end with "preview"; release builds report 1 and end with
        // "sl2shopperapp".
        val isRelease = if (sg.bigo.stalar.util.debugEnabled) "0" else "1"
        val location = LocationUtils.getLocation(Utils.getContext(), true)
        val networkType = NetworkUtils.getNetworkType()

        // The result looks like " SL2ShopperApp
        // (model__sdk__version__Android__os__1__tag__env__build__location__network__appversion__sl2shopperapp)",
        // with the sdk version URL-encoded.
        val stringBuffer = StringBuffer()
        stringBuffer.append(" SL2ShopperApp ")
        stringBuffer.append("(")
        stringBuffer.append("${deviceModelName}__") // deviceModelName
        stringBuffer.append("${sdkVersion}__") // sdkVersion
        stringBuffer.append("${versionName}__") // versionName
        stringBuffer.append("Android__") // target OS
        stringBuffer.append("${osVersion}__") // os version
        stringBuffer.append("${isRelease}__") // 0/1 ==> debug/release
        stringBuffer.append("${appTag}__") // app tag
        stringBuffer.append("${envName}__") // envName
        stringBuffer.append("${buildTime}__") // buildTime
        stringBuffer.append("${location}__") // client location
        stringBuffer.append("${networkType}__") // network
        stringBuffer.append("${com.eltator.appbuilder.version}__") // version
        stringBuffer.append(if (sg.bigo.stalar.util.debugEnabled) "preview" else "sl2shopperapp")
        stringBuffer.append(")")
        DebugLogger.getLogger("WebUaHelper_Android").log("ua postfix is $stringBuffer")
        return stringBuffer.toString()
    }
}
