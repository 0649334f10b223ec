/*
 * Returns true, which ends the chain, whenever the metadata's encrypt field is non-empty; other
 * messages pass through untouched.
 */
package com.obvador.app.platform.bridge

import com.eltator.platform.service.ServiceMessages

/**
 * Drops a server message whose service and payload are encrypted: the app holds no key to open
 * them. Runs only while FeatureToggle is on.
 */
class OptionalInterceptor : MessageInterceptor {
    override fun intercept(type: Int, builder: ServiceMessages.ExchangeMessage.Builder) =
        builder.metadata.encrypt.isNotEmpty()
}
