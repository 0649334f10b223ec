package com.obvador.app.platform.bridge

abstract class WebViewBridge {
    /**
     * The reply is cast to HashMap before parsing, so a non-null reply of any other type throws
     * inside success; with a null callback the outcome is discarded.
     */
    fun fetchWebViewTheme(req: WebViewRequest, callback: ResponseCallback<WebViewTheme>?) {
        TerraChannel
            .callOrQueue("pigeons://WebViewBridge/flutterGetWebViewTheme", req.toMap(),
                object : BridgeResult {
                    override fun success(res: Any?) {
                        val theme = WebViewTheme.fromMap(res as HashMap<*, *>?)
                        if (theme != null) {
                            callback?.success(theme)
                        } else {
                            // A null reply, or one that WebViewTheme.fromMap returns null for,
                            // becomes error -1 rather than a success with null.
                            callback?.error("parse res error cause res is null", -1)
                        }
                    }

                    override fun error(msg: String?, code: Int) {
                        // Channel errors reach the callback with their message and code unchanged.
                        callback?.error(msg, code)
                    }

                })
    }

    /**
     * Follows the same request and reply path as fetchWebViewTheme, parsing the reply with
     * BaseResponse.fromMap.
     */
    fun onWebViewDisappear(req: WebViewRequest, callback: ResponseCallback<BaseResponse>?) {
        TerraChannel
            .callOrQueue("pigeons://WebViewBridge/flutterDidWebViewDisappear", req.toMap(),
                object : BridgeResult {
                    override fun success(res: Any?) {
                        val response = BaseResponse.fromMap(res as HashMap<*, *>?)
                        if (response != null) {
                            callback?.success(response)
                        } else {
                            callback?.error("parse res error cause res is null", -1)
                        }
                    }

                    override fun error(msg: String?, code: Int) {
                        callback?.error(msg, code)
                    }

                })
    }

    /**
     * Follows the same path again, with SizeChartResponse.fromMap parsing the reply.
     */
    fun fetchSizeChartInfo(req: SizeChartRequest, callback: ResponseCallback<SizeChartResponse>?) {
        TerraChannel
            .callOrQueue("pigeons://WebViewBridge/flutterGetSizeChartInfo", req.toMap(),
                object : BridgeResult {
                    override fun success(res: Any?) {
                        val response = SizeChartResponse.fromMap(res as HashMap<*, *>?)
                        if (response != null) {
                            callback?.success(response)
                        } else {
                            callback?.error("parse res error cause res is null", -1)
                        }
                    }

                    override fun error(msg: String?, code: Int) {
                        callback?.error(msg, code)
                    }

                })
    }

    /**
     * Runs in every constructor, so the handlers exist as soon as an instance does; they call the
     * abstract methods only when a request arrives.
     */
    init {
        TerraChannel
            .registerHandler("pigeons://WebViewBridge/nativeOpenSupportUrlScheme",
                object : BridgeHandler {
                    override fun handle(req: Any?, result: BridgeResult) {
                        // A request that WebViewRequest.fromMap returns null for is answered with
                        // error -1, and openSupportUrlScheme is not called.
                        val request = WebViewRequest.fromMap(req as HashMap<*, *>?)
                        if (request != null) {
                            openSupportUrlScheme(request, object :
                                ResponseCallback<BaseResponse> {
                                override fun error(msg: String?, code: Int) {
                                    result.error(msg, code)
                                }

                                override fun success(res: BaseResponse) {
                                    // The typed response goes back in its toMap form, matching the
                                    // map-based requests the channel carries.
                                    result.success(res.toMap())
                                }
                            })
                        } else {
                            result.error("parse res error", -1)
                        }
                        return
                    }
                })
        TerraChannel
            .registerHandler("pigeons://WebViewBridge/nativeOpenMarket",
                object : BridgeHandler {
                    override fun handle(req: Any?, result: BridgeResult) {
                        // Uses the same flow as the support URL scheme handler, delegating to
                        // openMarket.
                        val request = WebViewRequest.fromMap(req as HashMap<*, *>?)
                        if (request != null) {
                            openMarket(request, object :
                                ResponseCallback<BaseResponse> {
                                override fun error(msg: String?, code: Int) {
                                    result.error(msg, code)
                                }

                                override fun success(res: BaseResponse) {
                                    result.success(res.toMap())
                                }
                            })
                        } else {
                            result.error("parse res error", -1)
                        }
                        return
                    }
                })
        TerraChannel
            .registerHandler("pigeons://WebViewBridge/nativeOpenIntent",
                object : BridgeHandler {
                    override fun handle(req: Any?, result: BridgeResult) {
                        // Uses the same flow again, delegating to openIntent.
                        val request = WebViewRequest.fromMap(req as HashMap<*, *>?)
                        if (request != null) {
                            openIntent(request, object :
                                ResponseCallback<BaseResponse> {
                                override fun error(msg: String?, code: Int) {
                                    result.error(msg, code)
                                }

                                override fun success(res: BaseResponse) {
                                    result.success(res.toMap())
                                }
                            })
                        } else {
                            result.error("parse res error", -1)
                        }
                        return
                    }
                })
    }

    /**
     * Implementations report through callback, and its success or error is forwarded to the
     * BridgeResult of the request that triggered the call.
     */
    abstract fun openSupportUrlScheme(
        request: WebViewRequest,
        callback: ResponseCallback<BaseResponse>,
    )

    abstract fun openMarket(request: WebViewRequest, callback: ResponseCallback<BaseResponse>)

    abstract fun openIntent(request: WebViewRequest, callback: ResponseCallback<BaseResponse>)
}
