package com.obvador.app.platform.bridge

import java.util.HashMap

/**
 * Subclasses supply the platform side by overriding the abstract methods, and constructing any
 * instance registers the handlers with no separate setup call. Kotlin runs this init block before
 * the subclass's own property initializers and constructor body. A handler fired during
 * construction would therefore reach an override whose fields are not yet assigned.
 */
abstract class SystemBridgeChannel {
    // Registers a native handler for every SystemBridge method
    init {
        // Each route string is the key the handler is registered under, so the calling side has to
        // send this exact string for this handler to be the one registered for it.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeHome", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                // The argument is cast to HashMap without a check, so the sender must deliver the
                // payload as a HashMap or a subclass of it. A null or any other type throws on
                // this line, and then neither result method is called.
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                // A null from fromMap means the map did not yield a request. The elvis branch
                // below then answers in place of the abstract method.
                req?.let {
                    // Adapts the typed reply to the untyped BridgeResult: success sends
                    // res.toMap(), and error passes the message and code through unchanged. It
                    // captures result, so the reply may arrive after handle has returned, whenever
                    // the override invokes it.
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    // The caller gets an answer only when openHome invokes the callback. Nothing
                    // in this class times out or replies on the override's behalf.
                    openHome(req,callback)
                } ?: run {
                    // Every route in this class sends this fixed text with code -1 when its
                    // request map does not parse. The code alone therefore does not tell the
                    // caller which route or field failed.
                    result.error("parse res error",-1)
                }
            }

        })
        // Same shape as nativeHome, but dispatched to uploadLog: a DefaultReq goes in and a
        // BaseResponse map comes back.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeUploadLog", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }

                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    uploadLog(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }

            }

        })
        // Dispatches to resume with a DefaultReq. The reply is a BaseResponse map.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeResume", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }

                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    resume(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }

            }

        })
        // The route name ends in "DidCompleted" while the method it calls is splashDidComplete.
        // Keep both spellings as they are when changing either side.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeSplashDidCompleted", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    splashDidComplete(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        // Dispatches to jumpToUpdate. As with the other BaseResponse routes, whatever
        // BaseResponse.toMap produces is what the caller receives.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeJumpToUpdate", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    jumpToUpdate(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        // First route in this block whose reply type is not BaseResponse. The callback is typed to
        // TrackingStatusResponse, so the override must build that type, and its toMap decides the
        // keys the caller sees.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetTrackingStatus", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<TrackingStatusResponse> {
                        override fun success(res: TrackingStatusResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getTrackingStatus(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        // Replies with a NetworkAuthorizedStatus map built by getNetworkStatus.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetNetworkStatus", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<NetworkAuthorizedStatus> {
                        override fun success(res: NetworkAuthorizedStatus) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getNetworkStatus(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        // Dispatches to jumpToAppSettings, which replies with a plain BaseResponse.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeJumpToAppSettings", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    jumpToAppSettings(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }

            }

        })
        // Replies with an AlwaysFinishResponse map from getAlwaysFinishActivity.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetAlwaysFinishActivity", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<AlwaysFinishResponse> {
                        override fun success(res: AlwaysFinishResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getAlwaysFinishActivity(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }

            }

        })
        // Replies with a WebViewVersionResponse map from getWebViewVersion.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetWebViewVersion", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<WebViewVersionResponse> {
                        override fun success(res: WebViewVersionResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getWebViewVersion(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        // Replies with a SessionIdResponse map from getSessionId.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetSessionId", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<SessionIdResponse> {
                        override fun success(res: SessionIdResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getSessionId(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        // The route name and the method name use a different word order:
        // nativeActivityIsForeground calls isActivityForeground, which replies with an
        // ActivityForegroundResponse.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeActivityIsForeground", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<ActivityForegroundResponse> {
                        override fun success(res: ActivityForegroundResponse) {
                            result.success(res.toMap())
                        }

                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    isActivityForeground(req, callback)
                } ?: run {
                    result.error("parse res error", -1)
                }
            }

        })
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeMarkLaunchAction", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                // Unlike the DefaultReq routes above, this one parses a LaunchActionRequest.
                // Whether the "parse res error" reply is sent depends on that type's fromMap.
                val req: LaunchActionRequest? = LaunchActionRequest.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }

                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg, errCode)
                        }
                    }
                    markLaunchAction(req, callback)
                } ?: run {
                    result.error("parse res error", -1)
                }
            }

        })
        // Reads through getBrightness and replies with a BrightnessResponse map.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetBrightness", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BrightnessResponse> {
                        override fun success(res: BrightnessResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getBrightness(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeSetBrightness", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                // The request is parsed as BrightnessResponse, the same type getBrightness replies
                // with. A change to that class's fields affects both this route's input and
                // nativeGetBrightness's output.
                val req: BrightnessResponse? = BrightnessResponse.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    setBrightness(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }

        })
        // The request map is parsed into ShowToast, and the route answers with a BaseResponse once
        // showToast invokes the callback.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeShowToast", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: ShowToast? = ShowToast.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    showToast(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }
        })
        // Parses a SetCookieRequest. The parse-failure reply is the same as on every other route.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeSetCookie", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: SetCookieRequest? = SetCookieRequest.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    // nativeSetCookie is routed to setCookie2, so an override must implement
                    // setCookie2 to receive cookie writes from this route.
                    setCookie2(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }
        })
        // Takes a CookieRequest and replies with a GetCookieRes map.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetCookie", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: CookieRequest? = CookieRequest.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<GetCookieRes> {
                        override fun success(res: GetCookieRes) {
                            result.success(res.toMap())
                        }
                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getCookie(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }
        })
        // Parses a DeleteCookieReq and replies with a BaseResponse after deleteCookie completes.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeDeleteCookie", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DeleteCookieReq? = DeleteCookieReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            result.success(res.toMap())
                        }

                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    deleteCookie(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }
        })
        // Last route registered here. It replies with the UserAgentResponse that getUserAgent
        // builds from a DefaultReq.
        TerraChannel.registerHandler("pigeons://SystemBridge/nativeGetUserAgent", object:
            BridgeHandler {
            override fun handle(method: Any?, result: BridgeResult) {
                val req: DefaultReq? = DefaultReq.fromMap(method as HashMap<Any?,Any?>)
                req?.let {
                    val callback = object : ResponseCallback<UserAgentResponse> {
                        override fun success(res: UserAgentResponse) {
                            result.success(res.toMap())
                        }

                        override fun error(msg: String?, errCode: Int) {
                            result.error(msg,errCode)
                        }
                    }
                    getUserAgent(req,callback)
                } ?: run {
                    result.error("parse res error",-1)
                }
            }
        })
    }
    /**
     * Sends req to the other side of the channel on flutterSetSystemBrightness and reports the
     * outcome through callback. The callback is nullable, so passing null still sends the request
     * but discards the outcome.
     */
    fun setSystemBrightness(req: SystemBrightnessReq, callback: ResponseCallback<BaseResponse?>?) {
        // callOrQueue is given a BridgeResult that converts the untyped reply into a BaseResponse
        // before callback sees it.
        TerraChannel.callOrQueue("pigeons://SystemBridge/flutterSetSystemBrightness",req.toMap(), object: BridgeResult{
            override fun success(arg: Any?) {
                // The reply is cast to HashMap without a check, so a null or non-map reply throws
                // inside success and does not reach callback.error.
                val bs: BaseResponse? = BaseResponse.fromMap(arg as HashMap<Any?,Any?>)
                // When BaseResponse.fromMap returns null, the failure is reported with code -1 and
                // a message of its own. This message differs from the "parse res error" text the
                // inbound routes use.
                bs?.let { callback?.success(it) }?: run { callback?.error("parse res error cause res is null", -1) }
            }

            // Errors reported by the channel are forwarded with their original message and code.
            override fun error(msg: String?, errCode: Int) {
                callback?.error(msg,errCode)
            }

        })
    }
    /**
     * Each abstract method below is reached only through its route's handler. It receives a
     * request that has already been parsed and is non-null, and it must answer through callback
     * for the caller to get a reply.
     */
    abstract fun getUserAgent(req: DefaultReq, callback: ResponseCallback<UserAgentResponse>)
    /**
     * Called for nativeGetWebViewVersion. Its response's toMap is the whole reply.
     */
    abstract fun getWebViewVersion(req: DefaultReq, callback: ResponseCallback<WebViewVersionResponse>)

    /**
     * Called for nativeDeleteCookie once the map has parsed into a DeleteCookieReq.
     */
    abstract fun deleteCookie(req: DeleteCookieReq, callback: ResponseCallback<BaseResponse>)


    /**
     * Called for nativeSetCookie. The callback parameter is named callback1 here, unlike the other
     * methods.
     */
    abstract fun setCookie2(req: SetCookieRequest, callback1: ResponseCallback<BaseResponse>)


    /**
     * Called for nativeMarkLaunchAction with the parsed LaunchActionRequest.
     */
    abstract fun markLaunchAction(req: LaunchActionRequest, callback: ResponseCallback<BaseResponse>)

    /**
     * Called for nativeJumpToAppSettings. Only a BaseResponse is returned.
     */
    abstract fun jumpToAppSettings(req: DefaultReq, callback: ResponseCallback<BaseResponse>)


    /**
     * Called for nativeGetCookie. The GetCookieRes it supplies becomes the reply map.
     */
    abstract fun getCookie(req: CookieRequest, callback: ResponseCallback<GetCookieRes>)

    /**
     * Called for nativeGetSessionId.
     */
    abstract fun getSessionId(req: DefaultReq, callback: ResponseCallback<SessionIdResponse>)
    /**
     * Called for nativeShowToast with the parsed ShowToast request.
     */
    abstract fun showToast(req: ShowToast, callback: ResponseCallback<BaseResponse>)
    /**
     * Called for nativeSplashDidCompleted.
     */
    abstract fun splashDidComplete(req: DefaultReq, callback: ResponseCallback<BaseResponse>)

    /**
     * Called for nativeGetNetworkStatus. It answers with a NetworkAuthorizedStatus.
     */
    abstract fun getNetworkStatus(req: DefaultReq, callback: ResponseCallback<NetworkAuthorizedStatus>)
    /**
     * Called for nativeGetBrightness. The BrightnessResponse it supplies is the same type
     * nativeSetBrightness parses as input.
     */
    abstract fun getBrightness(req: DefaultReq, callback: ResponseCallback<BrightnessResponse>)

    /**
     * Called for nativeJumpToUpdate.
     */
    abstract fun jumpToUpdate(req: DefaultReq, callback: ResponseCallback<BaseResponse>)

    /**
     * Called for nativeSetBrightness with a BrightnessResponse parsed from the incoming map.
     */
    abstract fun setBrightness(req: BrightnessResponse, callback: ResponseCallback<BaseResponse>)

    /**
     * Called for nativeActivityIsForeground.
     */
    abstract fun isActivityForeground(req: DefaultReq, callback: ResponseCallback<ActivityForegroundResponse>)

    /**
     * Called for nativeUploadLog.
     */
    abstract fun uploadLog(req: DefaultReq, callback: ResponseCallback<BaseResponse>)

    /**
     * Called for nativeGetAlwaysFinishActivity. It answers with an AlwaysFinishResponse.
     */
    abstract fun getAlwaysFinishActivity(req: DefaultReq, callback: ResponseCallback<AlwaysFinishResponse>)
    /**
     * Called for nativeResume.
     */
    abstract fun resume(req: DefaultReq, callback: ResponseCallback<BaseResponse>)

    /**
     * Called for nativeGetTrackingStatus. It answers with a TrackingStatusResponse.
     */
    abstract fun getTrackingStatus(req: DefaultReq, callback: ResponseCallback<TrackingStatusResponse>)
    /**
     * Called for nativeHome, the first route registered in the init block.
     */
    abstract fun openHome(req: DefaultReq, callback: ResponseCallback<BaseResponse>)


}
