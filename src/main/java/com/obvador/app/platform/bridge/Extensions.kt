/*
 * Exposes SingletonService.getInstance() as a property on any ServiceRegistry.
 */
package com.obvador.app.platform.bridge

val ServiceRegistry.singletonService: SingletonService
    get() = SingletonService.getInstance()
