package com.obvador.app.platform.bridge

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object TerraChannel : MethodChannel.MethodCallHandler {

    /**
     * Keyed by method name; registering the same name again replaces the earlier handler.
     */
    private val handlers = HashMap<String, Any>()
    private lateinit var channel: MethodChannel
    /**
     * Set to true only by the initialized handler; while false, outgoing calls are queued instead
     * of sent.
     */
    private var initialized = false
    /**
     * Each entry keeps the method, argument and callback; queued calls are replayed in the order
     * they were added.
     */
    private var pendingCalls: ArrayList<PendingCall> = ArrayList()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A handler's error(msg, code) reaches Dart with code.toString() as the error code, msg as
        // the message and no details.
        dispatch(call.method, call.arguments, object : BridgeResult {
            override fun success(json: Any?) {
                result.success(json)
            }

            override fun error(msg: String?, code: Int) {
                result.error(code.toString(), msg, null)
            }
        })
    }

    /**
     * Once the channel is initialized, a null result is reported as error -3, a Dart error as -1
     * with Dart's error code passed as the message, and a missing Dart method as -2.
     */
    fun callOrQueue(method: String, json: Any?, callback: BridgeResult?) {
        if (!initialized) {
            val pair = PendingCall(method, json, callback)
            pendingCalls.add(pair)
        } else {
            channel.invokeMethod(method, json, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    if (result != null) {
                        callback?.success(result)
                    } else {
                        callback?.error("invoke get res must not be null", -3)
                    }
                }

                override fun error(errorCode: String, errorMsg: String?, errorDetails: Any?) {
                    callback?.error(errorCode, -1)
                }

                override fun notImplemented() {
                    callback?.error("Not Implemented!! $method", -2)
                }
            })
        }
    }

    private fun dispatch(method: String, json: Any?, callback: BridgeResult) {
        // Handler types are tested in order: bytes handler, then bridge handler, then message
        // handler.
        val handler = this.handlers[method]
        if (handler != null) {
            if (handler is BytesHandler) {
                // The argument is cast to ByteArray?, so an argument of another type throws
                // ClassCastException here.
                handler.handle(json as ByteArray?, object : BytesResult {
                    override fun success(result: ByteArray?) {
                        callback.success(result)
                    }

                    override fun fail(errorMsg: String?, code: Int) {
                        callback.error(errorMsg, code)
                    }
                })
            } else if (handler is BridgeHandler) {
                handler.handle(json, callback)
            } else if (handler is MessageHandler) {
                @Suppress("UNCHECKED_CAST")
                handler.handle(json as HashMap<*, *>?, object : MapResult {
                    override fun success(result: HashMap<*, *>?) {
                        callback.success(result)
                    }

                    override fun fail(errorMsg: String?, code: Int) {
                        callback.error(errorMsg, code)
                    }
                })
            }
        } else {
            // No handler is registered under this name.
            callback.error("Not Register $method", -5)
        }
    }

    fun setup(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, "terra_channel")
        channel.setMethodCallHandler(this)
        // Dart calls this method once its side of the channel is ready.
        registerHandler("terra_channel://initialized", object: BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) {
                this@TerraChannel.initialized = true
                if (this@TerraChannel.pendingCalls.isNotEmpty()) {
                    // Because initialized is already true, each replayed call is sent at once
                    // instead of being queued again; the callback type selects which send method
                    // is used.
                    this@TerraChannel.pendingCalls.forEach {
                        @Suppress("UNCHECKED_CAST")
                        when (it.handler) {
                            is BridgeResult -> callOrQueue(it.method, it.argument, it.handler as BridgeResult)
                            is BytesResult -> sendBytes(it.method, it.argument as ByteArray?, it.handler as BytesResult)
                            is MapResult -> sendMap(it.method, it.argument as HashMap<*, *>?, it.handler as MapResult)
                        }
                    }
                    // Clearing after the loop is possible because replayed calls no longer add to
                    // the queue.
                    this@TerraChannel.pendingCalls.clear()
                }
                // Dart gets a null success reply once the queue has been replayed.
                callback.success(null)
            }
        })
    }

    fun registerHandler(method: String, handle: BridgeHandler) {
        handlers[method] = handle
    }

    fun sendBytes(method: String, arg: ByteArray?, callback: BytesResult?) {
        if (!initialized) {
            val pair = PendingCall(method, arg, callback)
            pendingCalls.add(pair)
            return
        }
        channel.invokeMethod(method, arg, object : MethodChannel.Result {
            override fun success(result: Any?) {
                // Only a ByteArray counts as success; null or any other type gives failure -3.
                if (result is ByteArray) {
                    callback?.success(result)
                } else {
                    callback?.fail("invoke get res must not be empty", -3)
                }
            }

            override fun error(errorCode: String, errorMsg: String?, errorDetails: Any?) {
                callback?.fail(errorCode, -1)
            }

            override fun notImplemented() {
                callback?.fail("Not Implemented!! $method", -2)
            }
        })
    }

    fun sendMap(method: String, arg: HashMap<*, *>?, callback: MapResult?) {
        if (!initialized) {
            val pair = PendingCall(method, arg, callback)
            pendingCalls.add(pair)
            return
        }
        channel.invokeMethod(method, arg, object : MethodChannel.Result {
            override fun success(result: Any?) {
                if (result != null) {
                    // Any non-null result is cast to HashMap, so a non-map reply throws
                    // ClassCastException.
                    callback?.success(result as HashMap<*, *>)
                } else {
                    callback?.fail("invoke get res must not be null", -3)
                }
            }

            override fun error(errorCode: String, errorMsg: String?, errorDetails: Any?) {
                callback?.fail(errorCode, -1)
            }

            override fun notImplemented() {
                callback?.fail("Not Implemented!! $method", -2)
            }
        })
    }
}
