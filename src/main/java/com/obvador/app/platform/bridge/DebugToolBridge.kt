package com.obvador.app.platform.bridge

/**
 * Subclasses implement the operations; the routing to them lives entirely in the init block below.
 */
abstract class DebugToolBridge {
    /**
     * Each implementation must report its outcome through callback, since that is the only path
     * back to the BridgeResult of the pending call.
     */
    abstract fun uploadLog(req: DefaultReq, callback: ResponseCallback<BaseResponse>)

    abstract fun reportJavaCrash(req: DefaultReq, callback: ResponseCallback<BaseResponse>)

    abstract fun setDebugCountryCode(req: DebugCountryCode, callback: ResponseCallback<BaseResponse>)

    abstract fun setDebugLocalIpCountryCode(
        req: DebugCountryCode,
        callback: ResponseCallback<BaseResponse>
    )

    abstract fun switchEnv(req: DefaultReq, callback: ResponseCallback<BaseResponse>)
    abstract fun switchSettingsEnv(req: SettingsEnv, callback: ResponseCallback<BaseResponse>)
    /**
     * Unlike the BaseResponse operations, the web-log and support-tool switches reply with their
     * own response types.
     */
    abstract fun webLogSwitch(req: WebLogSwitch, callback: ResponseCallback<WebLogSwitchRes>)
    abstract fun supportToolSwitch(req: SupportToolSwitch, callback: ResponseCallback<SupportToolRes>)
    abstract fun sendEvent(req: SupportToolStat, callback: ResponseCallback<BaseResponse>)

    /**
     * This runs in the base constructor, before subclass property initializers. Registration only
     * stores handlers, and the abstract methods are reached later, when a route is invoked.
     */
    init {
        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeUploadLog",
            object : BridgeHandler {
                override fun handle(
                    any: Any?,
                    result: BridgeResult
                ) {
                    // fromMap may return null; the elvis branch then replies with code -1, so a
                    // failed parse still answers the caller.
                    DefaultReq.fromMap(any as HashMap<*, *>?)?.let { myReq ->
                        uploadLog(myReq, UploadLogCallback(result))
                    } ?: kotlin.run {
                        result.error("parse res error", -1)
                    }

                }
            })
        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeJavaCrash",
            object : BridgeHandler {
                override fun handle(
                    any: Any?,
                    result: BridgeResult
                ) {
                    // The crash route parses the same DefaultReq as uploadLog and differs only in
                    // the method it dispatches to.
                    DefaultReq.fromMap(any as HashMap<*, *>?)?.let { myReq ->
                        reportJavaCrash(myReq, ReportJavaCrashCallback(result))
                    } ?: kotlin.run {
                        result.error("parse res error", -1)
                    }

                }
            })
        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeSetDebugCountryCode",
            object : BridgeHandler {
                override fun handle(any: Any?, result: BridgeResult) {
                    // Both country-code routes parse DebugCountryCode and differ only in which
                    // abstract method receives it.
                    DebugCountryCode.fromMap(any as HashMap<*, *>?)?.let { req ->
                        setDebugCountryCode(req, SetDebugCountryCodeCallback(result))
                    } ?: kotlin.run {
                        result.error("parse res error", -1)
                    }
                }

            }
        )
        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeSetDebugLocalIPCountryCode",
            object : BridgeHandler {
                override fun handle(any: Any?, result: BridgeResult) {
                    DebugCountryCode.fromMap(any as HashMap<*, *>?)?.let { req ->
                        setDebugLocalIpCountryCode(
                            req,
                            SetDebugLocalIpCountryCodeCallback(result)
                        )
                    } ?: kotlin.run {
                        result.error("parse res error", -1)
                    }
                }

            }
        )
        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeSwitchEnv",
            object : BridgeHandler {
                override fun handle(any: Any?, result: BridgeResult) {
                    // switchEnv takes only a DefaultReq, while switchSettingsEnv below needs a
                    // SettingsEnv carrying the env name.
                    DefaultReq.fromMap(any as HashMap<*, *>?)?.let {
                        switchEnv(it, SwitchEnvCallback(result))
                    } ?: kotlin.run {
                        result.error("parse res error", -1)
                    }
                }
            }
        )
        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeSwitchSettingsEnv",
            object : BridgeHandler {
                override fun handle(any: Any?, result: BridgeResult) {
                    // SettingsEnv.fromMap returns null for a null or empty map, so an empty
                    // argument map takes the error branch here.
                    SettingsEnv.fromMap(any as HashMap<*, *>?)?.let {
                        switchSettingsEnv(it, SwitchSettingsEnvCallback(result))
                    }?:kotlin.run {
                        result.error("parse res error", -1)
                    }
                }
            }
        )
        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeWebLogSwitch",
            object : BridgeHandler {
                override fun handle(any: Any?, result: BridgeResult) {
                    // The reply is typed WebLogSwitchRes, and WebLogSwitchCallback converts it
                    // with toMap.
                    WebLogSwitch.fromMap(any as HashMap<*, *>?)?.let {
                        webLogSwitch(it, WebLogSwitchCallback(result))
                    }?:kotlin.run {
                        result.error("parse res error", -1)
                    }
                }
            })

        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeSupportToolSwitch",
            object : BridgeHandler {
                override fun handle(any: Any?, result: BridgeResult) {
                    // SupportToolSwitchCallback converts the SupportToolRes with toHashMap rather
                    // than toMap.
                    SupportToolSwitch.fromMap(any as HashMap<*, *>?)?.let {
                        supportToolSwitch(it, SupportToolSwitchCallback(result))
                    }?:kotlin.run {
                        result.error("parse res error", -1)
                    }
                }
            })

        TerraChannel.registerHandler(
            "pigeons://DebugToolBridge/nativeSendEvent",
            object : BridgeHandler {
                override fun handle(any: Any?, result: BridgeResult) {
                    // Parsing and the parse-failure reply follow the same pattern as every other
                    // route.
                    SupportToolStat.fromMap(any as HashMap<*, *>?)?.let {
                        sendEvent(it, SendEventCallback(result))
                    }?:kotlin.run {
                        result.error("parse res error", -1)
                    }
                }
            })

    }


}
