/*
 * Building a subclass registers nativeGetPrefString. Dart's map becomes a PrefKeyReq, and the
 * ConfigsRes goes back through asMap.
 */
package com.obvador.app.platform.bridge

/**
 * Dart reads an app setting kept as text.
 */
abstract class BasePrefHandler {
    init {
        registerRoute<PrefKeyReq, ConfigsRes>("pigeons://PrefBridge/nativeGetPrefString", { PrefKeyReq.fromMap(it) }, { it.asMap() }, ::handle)
    }

    abstract fun handle(req: PrefKeyReq, callback: ResponseCallback<ConfigsRes>)
}
