/*
 * Process-wide singleton that starts, binds and releases IMService, then sends the service's
 * callbacks on to the event, message and statistics dispatchers. init stores the application
 * context, keys, auth info and environment, so it must run before startListening, because
 * startService reads those fields. startListening drops any earlier binding, watches the process
 * lifecycle and starts the task loop. The service is only started from ensureService, and only
 * while isForeground is true. onServiceConnected keeps the IMService2 interface, registers
 * socketCallback and links a death recipient; unbindIMService undoes these steps and clears the
 * reference.
 */
package com.eltator.imsocket

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.IntCallback
import com.obvador.app.platform.bridge.PushChannel
import com.obvador.app.platform.bridge.RsaSigner
import com.obvador.app.platform.bridge.safeRun
import com.eltator.imsocket.dispatcher.IMEventDispatcher
import com.eltator.imsocket.dispatcher.IMMessageDispatcher
import com.eltator.imsocket.dispatcher.IMTaskDispatcher
import com.eltator.imsocket.remote.IMPushMessageFilter
import com.eltator.imsocket.remote.IMService
import com.eltator.imsocket.remote.IMService2
import com.eltator.imsocket.remote.IMTaskWrapper
import com.eltator.imsocket.remote.task.auth.DeviceAuthInfo
import com.eltator.imsocket.utils.StatisticsUtils
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("StaticFieldLeak")
object IMSocketManager : ServiceConnection {
    /**
     * lateinit, so starting the service before init has run throws.
     */
    private lateinit var sContext: Context
    /**
     * Counts how many times event 4 arrives; event 6 is also queued on the second arrival and
     * every one after it. The count is never reset.
     */
    private val startCounter = AtomicInteger(0)
    /**
     * Set in onServiceConnected and cleared in unbindIMService; ensureService treats a non-null
     * value as a running service.
     */
    private var service: com.eltator.imsocket.remote.IMService2? = null
    private var isBound = false
    /**
     * Written by the lifecycle observer; ensureService starts the service only while this is true.
     */
    var isForeground: Boolean = false
    private lateinit var sDeviceAuthInfo: DeviceAuthInfo
    private var env = IMEnv.Prod

    fun init(context: Context, deviceAuthInfo: DeviceAuthInfo, env: IMEnv, start: Boolean) {
        this.sContext = context.applicationContext
        RsaSigner.setKeys(deviceAuthInfo.encodedSK, deviceAuthInfo.encodedPK)
        this.sDeviceAuthInfo = deviceAuthInfo
        this.env = env
        DebugLogger.info("im manager initialized, env: $env")
        if (start) {
            startListening(false)
        }
    }

    /**
     * With no service, or any result other than true, this reads as false.
     */
    val isServiceConnected: Boolean
        get() = service?.safeRun { isRunning } == true

    // 注册事件监听
    fun registerEventHandler(handler: IntCallback) {
        // Removing before adding means a repeated registration leaves only one entry for the
        // handler.
        IMEventDispatcher.listeners.run {
            remove(handler)
            add(handler)
        }
    }

    // 注册消息监听
    fun registerMessageHandler(handler: PushChannel) {
        IMMessageDispatcher.listeners.run {
            remove(handler)
            add(handler)
        }
    }

    // 取消IMMessageHandler的登记
    fun unregisterMessageHandler(handler: PushChannel) {
        IMMessageDispatcher.listeners.remove(handler)
    }

    fun unregisterEventHandler(handler: IntCallback) {
        IMEventDispatcher.listeners.remove(handler)
    }

    fun reconnect() {
        service?.safeRun { queryInfo("reconnect") }
    }

    fun nextServer() {
        service?.safeRun { queryInfo("nextServer") }
    }

    fun startListening(restart: Boolean = false) {
        // The restart flag is passed to release as stop, so the task dispatcher is stopped only on
        // a restart. Removing the observer first keeps it from being added twice.
        release(restart)
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        ensureService()

        IMTaskDispatcher.startLoop()
    }

    fun submitTask(taskWrapper: IMTaskWrapper) {
        IMTaskDispatcher.offer(taskWrapper)
    }

    // 释放资源
    private fun release(stop: Boolean) {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processLifecycleObserver)
        if (stop) {
            IMTaskDispatcher.stop()
        }
        // Does nothing unless a bind has succeeded.
        destroyService()
    }


    /**
     * Called through deathRecipient when the linked binder dies; whether it restarts still depends
     * on the foreground check in ensureService.
     */
    private fun onBinderDied() {
        DebugLogger.info("im binderDied")
        ensureService()
    }

    private val deathRecipient = IBinder.DeathRecipient { onBinderDied() }

    private val processLifecycleObserver = LifecycleEventObserver { _, event ->
        DebugLogger.info("processLifecycleObserver onStateChanged $event")
        // ON_START sets the foreground flag, starts the service if needed and passes 1 to
        // setPollInterval. ON_STOP clears the flag and passes 0. All other events are ignored.
        when (event) {
            Lifecycle.Event.ON_START -> {
                isForeground = true
                ensureService()
                // On a fresh start the service is still null here, because the connection only
                // arrives later in onServiceConnected, so this call is skipped.
                service?.safeRun { setPollInterval(1) }
            }

            Lifecycle.Event.ON_STOP -> {
                isForeground = false
                service?.safeRun {
                    setPollInterval(0)
                }
            }

            else -> {}

        }
    }

    private fun startService() {
        DebugLogger.info("starting im service")
        try {
            val intent = Intent(sContext, IMService::class.java)
            intent.putExtra("deviceAuthInfo", sDeviceAuthInfo)
            intent.putExtra("env", env)
            sContext.startService(intent)
            // The service is both started and bound. isBound is set only when bindService reports
            // success, and destroyService depends on that flag.
            if (!sContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                DebugLogger.info("bind im service failed")
            } else {
                isBound = true
            }
        } catch (e: Exception) {
            DebugLogger.error("start im service failed, $e")
        }
    }

    private fun destroyService() {
        if (!isBound) return
        DebugLogger.info("destroying im service")
        unbindIMService()
        try {
            val intent = Intent(sContext, IMService::class.java)
            // The flag is cleared before unbinding, so it stays cleared even if the calls below
            // throw.
            isBound = false
            sContext.unbindService(this)
            if (!sContext.stopService(intent)) {
                DebugLogger.info("stop im service failed")
            }
        } catch (e: Exception) {
            DebugLogger.error("destroy im service failed, $e")
        }
    }

    internal fun ensureService(): com.eltator.imsocket.remote.IMService2? {
        DebugLogger.info("launchIMServiceIfNeeded service:$service, isForeground:${isForeground}")
        // 服务启动了, 直接返回
        if (service != null) return service
        // 前台才启动服务
        if (isForeground) {
            startService()
        }
        return null
    }


    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        DebugLogger.info("im onServiceConnected $name $binder")
        try {
            // A null binder gives a null interface, so the register and link calls below are
            // skipped.
            service = IMService2.Stub.asInterface(binder)

            service?.registerFilter(socketCallback)
            binder?.linkToDeath(deathRecipient, 0)

        } catch (e: Exception) {
            DebugLogger.error("onServiceConnected error, $e")
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        DebugLogger.info("im onServiceDisconnected $name")
        // isBound stays true here, so a later release still unbinds and stops the service.
        unbindIMService()

    }

    private fun unbindIMService() {
        try {
            service?.asBinder()?.unlinkToDeath(deathRecipient, 0)
            service?.unregisterFilter(socketCallback)
        } catch (e: Exception) {
            DebugLogger.error("onServiceDestroy error, $e")
        } finally {
            // Cleared in finally, so the reference is dropped even if unregistering throws, and
            // ensureService can start the service again.
            service = null
        }
    }

    private val socketCallback = object : IMPushMessageFilter.Stub() {
        override fun filterMessage(cmdId: Int, buffer: ByteArray): Boolean {
            DebugLogger.info("onReceived $cmdId $buffer")
            when (cmdId) {
                -101 -> {
                    // The buffer holds an event number as decimal text, so the bytes of "4" give
                    // 4; text that is not a number makes toInt throw.
                    val event = String(buffer).toInt()
                    DebugLogger.info("onIMEvent $event")
                    IMEventDispatcher.enqueue(event)
                    if (event == 4 && startCounter.getAndIncrement() >= 1) {
                        IMEventDispatcher.enqueue(6)
                    }
                }

                -102 -> {
                    StatisticsUtils.handle(buffer)
                }

                // Only cmdId 1 is parsed into a message; other ids not listed here are ignored.
                1 -> {
                    val msg = IMMessageDispatcher.IMMessage.parse(cmdId, buffer)
                    IMMessageDispatcher.offer(msg)
                }

                else -> {
                }
            }
            // Every id, handled or not, returns false.
            return false
        }
    }
}
