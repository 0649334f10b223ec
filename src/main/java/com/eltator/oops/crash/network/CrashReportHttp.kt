/*
 * Builds one Retrofit client for crash reporting on first use and exposes the CrashReportApi
 * created from it, with OopsGson.gson passed in for conversion.
 */
package com.eltator.oops.crash.network

import com.obvador.app.platform.bridge.CrashReportApi
import com.obvador.app.platform.bridge.OopsCrashManager
import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.oops.crash.gson.OopsGson
import sg.bigo.stalar.util.AppEnv

object CrashReportHttp {
    private val retrofit by lazy {
        HttpSecurityProtocol.createRetrofit(
            AppEnv.setting("crashHost").ifEmpty { OopsCrashManager.defaultParams.environment.label() },
            OopsGson.gson,
            OopsCrashManager.defaultParams.appkey,
            OopsCrashManager.defaultParams.appSecret,
        )
    }
    /**
     * The first read of api also builds retrofit, because it is lazy.
     */
    val api by lazy {
        retrofit.create(CrashReportApi::class.java)
    }
}
