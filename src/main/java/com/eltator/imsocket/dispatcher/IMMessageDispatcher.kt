/*
 * Takes queued IMMessage items, each a type plus an ExchangeMessage builder, and passes them
 * through an ordered chain of interceptors. The first interceptor that returns true consumes the
 * message, and an interceptor that throws drops it. A message that passes every interceptor is
 * built and sent to handle, which offers it to the registered PushChannel listeners, newest first,
 * until one accepts it. IMMessage.parse builds queue items from raw bytes.
 */
package com.eltator.imsocket.dispatcher

import com.obvador.app.platform.bridge.BroadcastInterceptor
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.FeatureToggle
import com.obvador.app.platform.bridge.GzipDecompressor
import com.obvador.app.platform.bridge.MessageInterceptor
import com.obvador.app.platform.bridge.OptionalInterceptor
import com.obvador.app.platform.bridge.PushChannel
import com.obvador.app.platform.bridge.ReconnectHandler
import com.obvador.app.platform.bridge.RsaSigner
import com.obvador.app.platform.bridge.describeMessage
import com.eltator.platform.service.ServiceMessages
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 分发消息器
 */
internal object IMMessageDispatcher : Dispatcher<IMMessageDispatcher.IMMessage>("IMHandlerDispatcher") {

    val listeners = CopyOnWriteArrayList<PushChannel>()
    private val interceptors = CopyOnWriteArrayList<MessageInterceptor>()

    /**
     * dispatch consults the interceptors in the order they are added here. OptionalInterceptor
     * joins the chain only if FeatureToggle is enabled when this object initializes.
     */
    init {
        interceptors.add(GzipDecompressor)
        if (FeatureToggle.isEnabled()) {
            interceptors.add(OptionalInterceptor())
        }
        interceptors.add(ReconnectHandler())
        interceptors.add(RsaSigner)
        interceptors.add(BroadcastInterceptor)
    }

    override suspend fun dispatch() {
        val message = take()
        val type = message.type
        val builder = message.builder

        DebugLogger.info("dispatching [$type ${describeMessage(builder)}]")

        interceptors.forEach {
            DebugLogger.info("intercepting by $it")
            val intercepted = try {
                it.intercept(type, builder)
            } catch (e: Exception) {
                DebugLogger.error("intercept error, $e")
                // forEach is inline, so this return leaves dispatch itself, and the message is
                // dropped instead of going on to the next interceptor.
                return
            }
            if (intercepted) {
                DebugLogger.info("intercepted by $it")
                return
            }

        }

        return handle(type, builder.build())
    }

    fun handle(type: Int, message: ServiceMessages.ExchangeMessage) {
        DebugLogger.info("handling [$type ${describeMessage(message)}]")

        // Walks a reversed snapshot, so the last listener added is asked first: listeners [A, B]
        // are tried as B, then A. The first one whose onCheck returns true receives the payload.
        for (listener in listeners.toTypedArray().reversed()) {
            try {
                // The service bytes are parsed again for each listener. A parse failure is caught
                // and skips that listener like any other exception.
                val serverMessage = ServiceMessages.ServerMessage.parseFrom(message.service)
                if (listener.onCheck(PushChannel.create(type, serverMessage))) {
                    DebugLogger.info("handling by $listener")
                    return listener.onMessage(message.payload)
                }
            } catch (e: Exception) {
                DebugLogger.error("$listener handle fail:$e")
                continue
            }
        }
    }

    class IMMessage(val type: Int, val builder: ServiceMessages.ExchangeMessage.Builder) {

        companion object Factory {

            fun parse(type: Int, buffer: ByteArray): IMMessage {
                val builder = ServiceMessages.ExchangeMessage.newBuilder()
                builder.mergeFrom(buffer)
                return IMMessage(type, builder)
            }
        }

    }
}
