/*
 * Fans push messages out to registered listeners on one background thread. A single lazily built
 * instance starts its HandlerThread on creation. dispatch queues each MsgModel on that thread's
 * looper, and every listener added through addCallBack then gets it in the order the listeners
 * were added. Messages are handled one at a time, in the order they were queued.
 */
package com.eltator.push.common.bus

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.MsgListener
import com.eltator.push.common.model.MsgModel
import kotlin.LazyThreadSafetyMode

class PushMessageDispatch private constructor() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushMessageDispatch()
        }
    }

    private val listeners = mutableListOf<MsgListener>()


    fun addCallBack(callBack: MsgListener) {
        listeners.add(callBack)
    }
    private val handlerThread = HandlerThread("HandlerThread")

    /**
     * This must run before msgHandler is initialized below, because the Handler needs the looper
     * of an already started thread.
     */
    init {
        handlerThread.start()
    }

    // Delivers every dispatched message to all listeners on the background thread
    private val msgHandler = object :Handler(handlerThread.looper){
        override fun handleMessage(msg: Message) {
            try{
                // If one listener throws, the listeners after it do not get this message, and the
                // error is only logged.
                listeners.forEach {
                    it.onMessage(msg.obj as MsgModel)
                }
            }catch (e:Throwable){
                DebugLogger.tag("PushMessageDispatch").e("handleMessage error $e")
            }
        }
    }

    fun dispatch(msg: MsgModel) {
        msgHandler.obtainMessage().apply {
            obj = msg
            sendToTarget()
        }
    }
}
