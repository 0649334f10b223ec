package com.obvador.app.platform.bridge

abstract class StalarEnvBridge {

    /**
     * Each constructed instance registers a handler under the same fixed URI.
     */
    init {
        TerraChannel.registerHandler("pigeons://StalarEnvBridge/nativeGetStalarEnv", object: BridgeHandler {
            override fun handle(arg: Any?, result: BridgeResult) {
                // If DefaultReq.fromMap returns null, the channel gets error code -1 and
                // onEnvRequest is not called.
                var res = DefaultReq.fromMap(arg as HashMap<*, *>?)
                if (res != null) {
                    onEnvRequest(res, object: ResponseCallback<StalarEnvResponse>{
                        override fun error(message: String?, code: Int) {
                            result.error(message, code)
                        }

                        override fun success(res: StalarEnvResponse) {
                            result.success(res.toMap())
                        }
                    })
                } else {
                    result.error("parse res error", -1)
                }
            }
        })
    }

    abstract fun onEnvRequest(req: DefaultReq, callback: ResponseCallback<StalarEnvResponse>)

    fun onSaveInstanceState(req: DefaultReq, callback: ResponseCallback<BaseResponse>?) {
        TerraChannel.callOrQueue("pigeons://StalarEnvBridge/flutterOnSaveInstanceState", req.toMap(), object: BridgeResult {
            override fun error(message: String?, code: Int) {
                callback?.error(message, code)
            }

            override fun success(res: Any?) {
                var result = BaseResponse.fromMap(res as HashMap<*, *>?)
                // A null parse result is reported as error -1; when there is no callback, the
                // reply is dropped.
                if (result != null && callback != null) {
                    callback.success(result)
                } else {
                    callback?.error("parse res error cause res is null", -1)
                }
            }

        })
    }

    fun onRestoreInstanceState(req: DefaultReq, callback: ResponseCallback<BaseResponse>?) {
        TerraChannel.callOrQueue("pigeons://StalarEnvBridge/flutterOnRestoreInstanceState", req.toMap(), object: BridgeResult {
            override fun error(message: String?, code: Int) {
                callback?.error(message, code)
            }

            override fun success(res: Any?) {
                var result = BaseResponse.fromMap(res as HashMap<*, *>?)
                if (result != null && callback != null) {
                    callback.success(result)
                } else {
                    callback?.error("parse res error cause res is null", -1)
                }
            }

        })
    }

}
