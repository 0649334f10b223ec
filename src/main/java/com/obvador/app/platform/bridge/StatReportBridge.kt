package com.obvador.app.platform.bridge

/**
 * Dart adds a param to every statistics event.
 */
abstract class StatReportBridge {
    init {
        registerRoute<StatParams, BaseResponse>("pigeons://StatReportBridge/nativeAddCustomParam", { StatParams.fromMap(it) }, { it.toMap() }, ::addCustomParam)
    }

    abstract fun addCustomParam(req: StatParams, callback: ResponseCallback<BaseResponse>)
}
