/*
 * Registers a TerraChannel handler for the nativeGoSettings route each time an instance is
 * constructed. The handler parses the incoming map into a PermissionReq and passes it to the
 * subclass's openSettings. The ResponseCallback relays errors unchanged and converts a successful
 * model to a map for the bridge.
 */
package com.obvador.app.platform.bridge

abstract class NativeSettingsBridge {

    init {
        val tc = TerraChannel
        tc.registerHandler("pigeons://PermissionBridge/nativeGoSettings", object : BridgeHandler {
            override fun handle(params: Any?, bridgeResponse: BridgeResult) {
                val req = PermissionReq.fromMap(params as HashMap<*, *>?)
                val back = object : ResponseCallback<BaseResponse> {
                    override fun error(message: String?, code: Int) {
                        bridgeResponse.error(message, code)
                    }

                    override fun success(model: BaseResponse) {
                        bridgeResponse.success(model.toMap())
                    }
                }
                if(req!=null){
                    openSettings(req, back)
                }else{
                    // A request that fails to parse is reported with code -1, and openSettings is
                    // not called.
                    bridgeResponse.error("parse res error", -1)
                }
            }
        })
    }

    abstract fun openSettings(req: PermissionReq, resp: ResponseCallback<BaseResponse>)
}
