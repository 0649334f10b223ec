/*
 * Building a subclass registers nativeConfigsForKeys. Dart's map becomes a SettingsConfigsRequest,
 * and the response goes back to Dart through toMap.
 */
package com.obvador.app.platform.bridge

/**
 * Dart reads the app's settings configs by key.
 */
abstract class BridgeRequestHandler {
    init {
        registerRoute<SettingsConfigsRequest, SettingsConfigsResponse>("pigeons://SettingsBridge/nativeConfigsForKeys", { SettingsConfigsRequest.fromMap(it) }, { it.toMap() }, ::handle)
    }

    abstract fun handle(req: SettingsConfigsRequest, callback: ResponseCallback<SettingsConfigsResponse>)
}
