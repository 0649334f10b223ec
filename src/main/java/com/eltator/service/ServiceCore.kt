/*
 * Bridges the ServiceApi interface onto IMSocketManager: init builds device auth from a
 * ServiceConfig and starts the socket, sendRequest turns a callback-based exchange task into a
 * suspend call, and subscribeBroadcast turns pushed messages into a Flow. Request and broadcast
 * classes carry their route as an annotation url, and all payloads pass through config.json in
 * both directions. init must run before any request or typed subscription, because config is
 * lateinit and reading it earlier throws. Typed helpers such as getGroupMemberCount sit on top of
 * sendRequest, and getInstance hands out one lazily built shared instance.
 */
package com.eltator.service

import android.annotation.SuppressLint
import android.content.Context
import com.obvador.app.platform.bridge.AbstractExchangeHandler
import com.obvador.app.platform.bridge.BroadcastHandler
import com.obvador.app.platform.bridge.BroadcastMessage
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.IntCallback
import com.obvador.app.platform.bridge.RpcRequest
import com.obvador.app.platform.bridge.ServiceApi
import com.obvador.app.platform.bridge.ServiceConfig
import com.eltator.framework.common.utils.ApkUtils
import com.eltator.framework.log.log.ReportLog
import com.eltator.imsocket.IMSocketManager
import com.eltator.imsocket.remote.task.auth.DeviceAuthInfo
import com.eltator.imsocket.remote.task.wrapper.TaskErrWrapper
import com.eltator.service.protocol.GroupMemberCount
import com.eltator.service.protocol.GroupMemberCountReq
import com.eltator.service.protocol.GroupMemberCountResp
import com.eltator.service.protocol.SendGroupMessageReq
import com.eltator.service.protocol.SendGroupMessageResp
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.mapNotNull

class ServiceCore : ServiceApi {
    var initialized: Boolean = false
    lateinit var config: ServiceConfig

    @SuppressLint("CheckResult")
    override fun init(context: Context, config: ServiceConfig) {
        // The interface entry point always passes charging as true to the socket layer.
        init(context, config, true)
    }

    fun init(context: Context, config: ServiceConfig, charging: Boolean) {
        // Makes repeated init calls no-ops, so the first config stays in effect and eventHandler
        // is registered once.
        if (initialized) return
        DebugLogger.forTag("ServiceCore").info("init $config")
        initialized = true
        // Assigned before the socket starts so code reading config.json finds it set.
        this.config = config
        IMSocketManager.init(
            context,
            DeviceAuthInfo(
                config.appId,
                config.privateKey,
                context.packageName,
                ApkUtils.versionName,
                config.deviceId,
                config.publicKey
            ),
            config.env.toIMEnv(),
            charging
        )
        IMSocketManager.registerEventHandler(eventHandler)
    }

    suspend fun <T : Any, R : Any> sendRequest(req: T, respCls: Class<R>): R {
        // The annotation's url becomes the request name; a class without it fails before anything
        // is submitted.
        val requestAnno = req.javaClass.getAnnotation(RpcRequest::class.java)
            ?: throw IllegalArgumentException("$req must be annotated with @Request")
        DebugLogger.forTag("ServiceCore").debug("sendRequest $req $respCls")
        // Suspends until the submitted task reports back through onResult or onError.
        return suspendCoroutine {
            IMSocketManager.submitTask(object : AbstractExchangeHandler() {
                private val requestUrl = requestAnno.url
                // Serialized when the handler is created, so a serialization error is thrown from
                // sendRequest itself.
                private val requestBody = config.json.toJson(req)

                override fun getRequestName(): String = requestUrl
                override fun getRequestPayload(): String = requestBody

                override fun onResult(success: Boolean, status: String, payload: String) {
                    if (success) {
                        try {
                            it.resume(config.json.fromJson(payload, respCls))
                        } catch (e: Throwable) {
                            it.resumeWithException(e)
                        }
                    } else {
                        // A non-success result carries only the status text; the payload is not
                        // parsed.
                        it.resumeWithException(IllegalStateException("status $status"))
                    }
                }

                override fun onError(err: TaskErrWrapper) {
                    it.resumeWithException(err)
                }
            })
        }
    }

    override fun <T : Any> subscribeBroadcast(bcCls: Class<T>): Flow<T> {
        val broadcastAnno = bcCls.getAnnotation(BroadcastMessage::class.java)
            ?: throw IllegalArgumentException("$bcCls must be annotated with @Broadcast")
        DebugLogger.forTag("ServiceCore").debug("subscribeBroadcast $broadcastAnno.url $bcCls")
        // Payloads that fail to parse are reported and dropped by mapNotNull, so one bad message
        // does not end the flow.
        return subscribeBroadcast(broadcastAnno.url).mapNotNull { payload ->
            runCatching {
                config.json.fromJson(payload, bcCls)
            }.onFailure {
                ReportLog.report("ServiceCore", "broadcast parse error, payload: $payload, err: $it")
            }.getOrNull()
        }
    }

    fun subscribeBroadcast(url: String): Flow<String> {
        DebugLogger.forTag("ServiceCore").debug("subscribeBroadcast $url")
        // Each collector registers its own handler, and nothing is received until collection
        // starts.
        return callbackFlow {
            val handler = object : BroadcastHandler() {
                // Only messages pushed for the subscribed url are delivered to this flow.
                override fun accept(channel: Int, reqid: String, url2: String) = url2 == url
                override fun onMessage(payload: String) {
                    trySend(payload)
                }
            }
            IMSocketManager.registerMessageHandler(handler)
            // Keeps the producer open until the collector cancels, then unregisters the handler.
            awaitClose {
                IMSocketManager.unregisterMessageHandler(handler)
            }
        }
    }

    private val eventHandler = IntCallback { event -> onEvent(event) }

    suspend fun getGroupMemberCount(groupId: String): GroupMemberCount {
        val req = GroupMemberCountReq(groupId)
        val response = sendRequest(req, GroupMemberCountResp::class.java)
        DebugLogger.forTag("ServiceCore").debug("getGroupMemberCount $req $response")
        // A response without data becomes an IllegalStateException carrying the server code and
        // message.
        return checkNotNull(response.data) { "code ${response.code}, message ${response.message}" }
    }

    suspend fun sendGroupMessage(groupId: String, text: String): SendGroupMessageResp {
        val req = SendGroupMessageReq(groupId, text)
        val response = sendRequest(req, SendGroupMessageResp::class.java)
        DebugLogger.forTag("ServiceCore").debug("sendGroupMessage $req $response")
        // Returned as is; callers must check the response's own status fields.
        return response
    }


    companion object {
        fun getInstance(): ServiceApi {
            return instance.value
        }

        /**
         * Kotlin lazy is synchronized by default, so concurrent first calls share one ServiceCore.
         */
        private val instance = lazy { ServiceCore() }

        private fun onEvent(event: Int) {
            DebugLogger.forTag("ServiceCore").debug("onHandle event $event")
        }
    }
}
