package com.obvador.app.platform.bridge

import java.util.ServiceLoader

/**
 * 推送服务持有者
 */
object PushServiceHolder {
    /**
     * Loaded once. At least one push service (AsyncValueProvider) must be registered, and the first one found wins.
     */
    private val mIPushService = ServiceLoader.load(AsyncValueProvider::class.java).toList()[0]

    val pushService: AsyncValueProvider
        get() = mIPushService
}
