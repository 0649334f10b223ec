/*
 * Exposes the first IAccountService implementation that ServiceLoader finds, resolved once when
 * this object is first used.
 */
package com.obvador.app.platform.bridge

import java.util.ServiceLoader

object AccountServiceHolder {

    val accountService = CollectionUtils.toList(ServiceLoader.load(IAccountService::class.java))[0]
}
