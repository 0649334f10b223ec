/*
 * Builds one HeaderInterceptor lazily, on the first getDefault, and returns that same instance to
 * every caller. Its values come as functions over ApkUtils, AppEnv, the application context and
 * DeviceUtils, and the last function returns an empty map.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.ApkUtils
import com.eltator.framework.common.utils.DeviceUtils
import com.eltator.framework.common.utils.Utils
import okhttp3.Interceptor
import sg.bigo.stalar.util.AppEnv

/**
 * The interceptor that tells a server which client calls: the X-* headers of [HeaderInterceptor]
 * over this app's values.
 */
object ClientInterceptor {
    private val headerInterceptor: Interceptor by lazy {
        HeaderInterceptor(
            { ApkUtils.versionName },
            { ApkUtils.channel },
            { AppEnv.envCode },
            { Utils.getContext().packageName },
            { Utils.getContext().applicationInfo.loadLabel(Utils.getContext().packageManager).toString() },
            { DeviceUtils.getDeviceId() },
            { emptyMap() },
        )
    }

    fun getDefault(): Interceptor = headerInterceptor
}
