/*
 * Building a subclass registers nativeDial. Dart's map becomes a DialRequest, and the reply goes
 * back through toMap.
 */
package com.obvador.app.platform.bridge

/**
 * Dart asks the phone app to dial a number.
 */
abstract class BaseBridge {
    init {
        registerRoute<DialRequest, BaseResponse>("pigeons://DialPhoneBridge/nativeDial", { DialRequest.fromMap(it) }, { it.toMap() }, ::dial)
    }

    abstract fun dial(req: DialRequest, callback: ResponseCallback<BaseResponse>)
}
