/*
 * Runs an Android service that hosts the Mars networking stack and exposes it through an
 * IMServiceStub. onCreate builds a main-looper Handler and the stub, installs the stub as the Mars
 * app, STN and SDT callback, initialises Mars and listens for connectivity broadcasts. The first
 * start command loads device auth info and keys, gets a server address from IMServerHelper and
 * brings up the long link; later start commands do nothing. The binder and every IMService2 method
 * hand off to the stub, so they need onCreate to have run first.
 */
package com.eltator.imsocket.remote

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.RsaSigner
import com.eltator.imsocket.IMEnv
import com.eltator.imsocket.remote.server.IMServerHelper
import com.eltator.imsocket.remote.task.auth.DeviceAuthInfo
import com.tencent.mars.BaseEvent
import com.tencent.mars.Mars
import com.tencent.mars.app.AppLogic
import com.tencent.mars.sdt.SdtLogic
import com.tencent.mars.stn.StnLogic
import java.util.concurrent.atomic.AtomicBoolean

class IMService : Service(), IMService2 {
    lateinit var handler: Handler
    lateinit var stub: IMServiceStub

    /**
     * Set to true by the first onStartCommand and never reset, so one service instance connects
     * only once.
     */
    val started: AtomicBoolean = AtomicBoolean(false)

    val connectionReceiver: BaseEvent.ConnectionReceiver = BaseEvent.ConnectionReceiver()
    val connectivityFilter: IntentFilter =
        IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")


    /**
     * asBinder and onBind both return the stub, so bound clients talk to the stub directly rather
     * than to this class.
     */
    override fun asBinder(): IBinder {
        return stub
    }

    override fun onBind(intent: Intent?): IBinder {
        return stub
    }

    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
        stub = IMServiceStub(applicationContext, handler)
        // The stub is installed as the callback for all three Mars logic layers before Mars.init
        // runs.
        AppLogic.setCallBack(stub)
        StnLogic.setCallBack(stub)
        SdtLogic.setCallBack(stub)
        Mars.init(applicationContext, handler)
        // Connectivity broadcasts go to Mars's ConnectionReceiver until onDestroy unregisters it.
        registerReceiver(connectionReceiver, connectivityFilter)
        DebugLogger.log("im service created")
    }

    override fun onDestroy() {
        unregisterReceiver(connectionReceiver)
        // Passing null removes every pending callback and message on the handler, so nothing
        // queued here runs after teardown.
        handler.removeCallbacksAndMessages(null)
        Mars.onDestroy()
        super.onDestroy()
        DebugLogger.log("im service destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DebugLogger.log("im service start command")
        // Only the first start command sets up the connection
        if (started.getAndSet(true)) {
        } else {
            // Precondition: the intent must be non-null and carry a "deviceAuthInfo" extra, or the
            // !! throws NullPointerException.
            val info =
                intent!!.getParcelableExtra<DeviceAuthInfo>("deviceAuthInfo")!!.copy()

            RsaSigner.apply {
                setKeys(
                    info.encodedSK,
                    info.encodedPK
                )
            }
            stub.deviceAuthInfo = info
            // A missing or non-IMEnv "env" extra makes this cast throw.
            val env = intent.getSerializableExtra("env") as IMEnv
            val serverHelper = IMServerHelper(info.appid, env)
            stub.imServerHelper = serverHelper
            DebugLogger.log("im service started with $env $info")
            // The long-link address must be set before Mars.onCreate and the connect call below.
            val addr = serverHelper.waitForFirstAddress()
            DebugLogger.log("im service started, setLonglinkSvrAddr $addr")
            StnLogic.setLonglinkSvrAddr(addr.ip, intArrayOf(addr.port))
            StnLogic.setShortlinkSvrAddr(12345)
            StnLogic.setClientVersion(1)
            Mars.onCreate(true)
            // Routed through the stub like the other IMService2 methods.
            setPollInterval(1)
            StnLogic.makesureLongLinkConnected()
            DebugLogger.log("im service started")
        }
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless
        // start intents are pending.
        return START_NOT_STICKY
    }

    override fun setLogLevel(level: Int) {
        stub.setLogLevel(level)
    }

    override fun registerFilter(filter: IMPushMessageFilter) {
        stub.registerFilter(filter)
    }

    override fun cancelTask(taskId: Int) {
        stub.cancelTask(taskId)
    }

    override fun queryInfo(method: String): String {
        return stub.queryInfo(method)
    }

    override fun unregisterFilter(filter: IMPushMessageFilter) {
        stub.unregisterFilter(filter)
    }

    override fun isRunning(): Boolean {
        return stub.isRunning()
    }

    override fun setPollInterval(interval: Int) {
        stub.setPollInterval(interval)
    }

    @Throws(RemoteException::class)
    override fun addTask(taskWrapper: IMTaskWrapper): Int {
        return stub.addTask(taskWrapper)
    }
}
