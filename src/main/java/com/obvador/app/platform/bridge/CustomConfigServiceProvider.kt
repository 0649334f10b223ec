/*
 * Loads ICustomConfigService implementations through ServiceLoader once, when the object
 * initialises, and always returns the first.
 */
package com.obvador.app.platform.bridge

import java.util.ServiceLoader

object CustomConfigServiceProvider {

    private val mICustomConfigService =
        CollectionUtils.toList(ServiceLoader.load(ICustomConfigService::class.java))[0]

    fun getCustomConfigService(): ICustomConfigService = mICustomConfigService
}
