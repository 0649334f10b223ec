/*
 * Bridges a remote IM service interface to the Mars networking callbacks of AppLogic, StnLogic and
 * SdtLogic. addTask registers a wrapper in the shared pendingTasks table and starts a Mars task.
 * Mars then calls req2Buf to pull the request bytes, buf2Resp to hand back the response and
 * onTaskEnd to close the task, all keyed by task ID. Long-link identification builds a
 * DeviceAuthTask in getLongLinkIdentifyCheckBuffer and completes it in onLongLinkIdentifyResp,
 * which marks the link connected. State changes reach the registered filter as PUSH_CONNECT_STATE
 * pushes, and server failover is scheduled on the handler through invoke.
 */
package com.eltator.imsocket.remote

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import com.obvador.app.platform.bridge.ConnectStates
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DeviceAuthTask
import com.eltator.framework.common.utils.NetworkUtils
import com.eltator.framework.log.log.ReportLog
import com.eltator.imsocket.remote.server.IMServerHelper
import com.eltator.imsocket.remote.task.TaskContext
import com.eltator.imsocket.remote.task.auth.DeviceAuthInfo
import com.eltator.imsocket.remote.utils.IMRecorder
import com.tencent.mars.BaseEvent
import com.tencent.mars.app.AppLogic
import com.tencent.mars.sdt.SdtLogic
import com.tencent.mars.stn.StnLogic
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * imServerHelper and deviceAuthInfo must be assigned before Mars starts the long link, because
 * identification, state updates and failover read them.
 */
class IMServiceStub(
    private val context: Context,
    private val handler: Handler
) : IMService2.Stub(), AppLogic.ICallBack, StnLogic.ICallBack, SdtLogic.ICallBack {
    /**
     * Read by onLongLinkIdentifyResp, reportConnectInfo, updateConnectState and applyNextServer;
     * if it is unassigned, any of these throws UninitializedPropertyAccessException.
     */
    lateinit var imServerHelper: IMServerHelper
    /**
     * Read only when getLongLinkIdentifyCheckBuffer builds a new DeviceAuthTask.
     */
    lateinit var deviceAuthInfo: DeviceAuthInfo
    private val recorder = IMRecorder(this)
    /**
     * Its monitor also guards the registerFilter write of pushFilter and the onPush read, so a
     * push is either queued or delivered, never both.
     */
    private val pendingPushes = ArrayList<Pair<Int, ByteArray>>()
    /**
     * Holds the latest identify request; onLongLinkIdentifyResp relays the server reply into it,
     * and updateConnectState records its chid.
     */
    private var identifyRequest: DeviceAuthTask? = null
    private var pushFilter: IMPushMessageFilter? = null
    /**
     * Assigned only in updateConnectState; isRunning compares it with CONNECT_SUCCESS.
     */
    private var connectState = ConnectStates.toConnectState(3)

    /**
     * isLogoned and makesureAuthed report true only while its uin is positive.
     */
    private val accountInfo = AppLogic.AccountInfo()
    /**
     * Built once from device fields, e.g. manufacturer "Acme", model "X1" and SDK 34 give
     * "Acme-X1" and "android-34".
     */
    private val deviceInfo = AppLogic.DeviceInfo(
        "${Build.MANUFACTURER}-${Build.MODEL}",
        "android-${Build.VERSION.SDK_INT}"
    )

    /**
     * 取消过滤器
     */
    override fun unregisterFilter(filter: IMPushMessageFilter) {
        DebugLogger.info("unregisterPushMessageFilter, $filter")
        // Only the current filter is cleared, so a stale unregister cannot remove a newer filter;
        // this write is not made under the pendingPushes lock.
        if (pushFilter == filter) {
            pushFilter = null
        }
    }

    /**
     * 注册接收IM推送消息的过滤器
     */
    override fun registerFilter(filter: IMPushMessageFilter) {
        DebugLogger.info("registerPushMessageFilter, $filter")
        // Registering the current filter again returns early and does not replay anything.
        if (pushFilter == filter) {
            return
        }
        // Setting the filter and taking the queue in one locked step means a concurrent onPush
        // either lands in the snapshot or sees the new filter.
        val queued = synchronized(pendingPushes) {
            pushFilter = filter
            ArrayList(pendingPushes).also { pendingPushes.clear() }
        }
        // Queued pushes are replayed in arrival order. pushFilter is already set, so onPush
        // delivers them straight away and does not queue them again. The queue is taken and
        // cleared before the replay.
        queued.forEach { onPush(it.first, it.second) }
    }

    /**
     * 判断私有socket链接是否已经建立
     */
    override fun isRunning(): Boolean {
        // True only while the state is 4; the TIMEOUT and CONNECTING values and any other state
        // count as not running.
        return connectState == CONNECT_SUCCESS
    }

    /**
     * 这里表示IM是否在前台或者后台
     */
    override fun setPollInterval(interval: Int) {
        DebugLogger.info("setForeground, $interval")
        // An interval of 1 means foreground and any other value background; a long-link connect is
        // requested either way.
        BaseEvent.onForeground(interval == 1)
        StnLogic.makesureLongLinkConnected()
    }

    @Throws(RemoteException::class)
    override fun addTask(taskWrapper: IMTaskWrapper): Int {
        val taskBundle = taskWrapper.taskInfo
        val taskName = taskBundle.getString("task_name") ?: "null"
        val stnTask = StnLogic.Task()
        // Every task uses command ID 1. Missing bundle keys default to channel 2, priority 3, no
        // auth and not send-only.
        stnTask.cmdID = 1
        stnTask.channelSelect = taskBundle.getInt("channel_select", 2)
        stnTask.needAuthed = taskBundle.getBoolean("need_auth", false)
        stnTask.priority = taskBundle.getInt("priority", 3)
        stnTask.sendOnly = taskBundle.getBoolean("send_only", false)
        // TaskContext carries the name and the start time from which onTaskEnd computes the cost.
        stnTask.userContext = TaskContext(taskName)
        val taskId = stnTask.taskID
        // The wrapper is stored before startTask so req2Buf can find it even if Mars calls back at
        // once.
        pendingTasks[taskId] = taskWrapper
        StnLogic.startTask(stnTask)
        DebugLogger.info("send taskID:$taskId, taskName:$taskName")
        return taskId
    }

    override fun setLogLevel(level: Int) {
        DebugLogger.minLevel = level
    }

    override fun cancelTask(taskID: Int) {
        DebugLogger.info("cancel taskID:$taskID")
        // The task is stopped before it is removed; later callbacks for this ID take the "no task"
        // branches.
        StnLogic.stopTask(taskID)
        pendingTasks.remove(taskID)
    }

    override fun getAccountInfo(): AppLogic.AccountInfo {
        DebugLogger.info("getAccountInfo")
        return accountInfo
    }

    override fun getLongLinkIdentifyCheckBuffer(
        stream: ByteArrayOutputStream?,
        hashCodeStream: ByteArrayOutputStream?,
        reqRespCmdID: IntArray?,
    ): Int {
        DebugLogger.info("getLongLinkIdentifyCheckBuffer reqRespCmdID:${if (reqRespCmdID != null) reqRespCmdID.contentToString() else null}")
        // Each identify round creates a new request. ByteArrayOutputStream.write(Int) keeps only
        // the low byte, so a payload hash of 0x1234ABCD writes the single byte 0xCD.
        DeviceAuthTask(deviceAuthInfo).also { identifyRequest = it }.payload.let {
            stream!!.write(it)
            hashCodeStream!!.write(it.hashCode())
        }
        // The reply command ID is always 1, and ECHECK_NOW asks for the check to run immediately;
        // null arrays or streams throw here.
        reqRespCmdID!![0] = 1
        return StnLogic.ECHECK_NOW
    }

    override fun isLogoned(): Boolean {
        DebugLogger.info("isLogoned ${accountInfo.uin > 0L}")
        return accountInfo.uin > 0L
    }

    override fun makesureAuthed(): Boolean {
        DebugLogger.info("makesureAuthed authed:${accountInfo.uin > 0}")
        return accountInfo.uin > 0L
    }

    override fun onLongLinkIdentifyResp(buffer: ByteArray?, hashCodeBuffer: ByteArray?): Boolean {
        DebugLogger.info("onLongLinkIdentifyResp buffer:$buffer hashCodeBuffer:$hashCodeBuffer")
        return try {
            // A missing request, a null buffer or a failed relay all fall to the catch, which
            // starts failover and reports the identify as failed.
            identifyRequest!!.sendPayload(buffer!!)
            DebugLogger.info("onLongLinkIdentifyResp realConnected with server: ${imServerHelper.address}")
            // Only a successful identify sets the connected state, which pushes "4" to the filter.
            updateConnectState(ConnectStates.toConnectState(4))
            true
        } catch (e: Exception) {
            DebugLogger.error("onLongLinkIdentifyResp $e")
            invoke(METHOD_NEXT_SERVER)
            false
        }
    }

    override fun onNewDns(host: String?): Array<String>? {
        DebugLogger.info("onNewDns host:$host")
        // No override addresses are supplied for any host.
        return null
    }

    override fun onPush(cmd: Int, data: ByteArray) {
        DebugLogger.info("onPush cmdid:$cmd data:$data")
        // The filter is read under the lock but called outside it, so a slow filter does not block
        // registerFilter.
        val filter = synchronized(pendingPushes) {
            pushFilter.also { if (it == null) pendingPushes.add(cmd to data) }
        }
        if (filter == null) {
            DebugLogger.info("onPush no filter, pending this event and try later")
        } else {
            try {
                // A filter exception is logged and the push is dropped, not queued again.
                filter.filterMessage(cmd, data)
            } catch (e: Exception) {
                DebugLogger.error("onPush filter:${filter::class.java.name} receive err:$e")
            }
        }
    }

    override fun req2Buf(
        taskID: Int,
        userContext: Any?,
        stream: ByteArrayOutputStream?,
        errCode: IntArray?,
        channelSelect: Int
    ): Boolean {
        DebugLogger.info("req2Buf taskID:%s userContext:%s errCode:%s channelSelect:%s", taskID, userContext, if (errCode != null) errCode.contentToString() else null, channelSelect)
        val task = pendingTasks[taskID]
        if (task == null) {
            DebugLogger.info("req2Buf no task for taskID:$taskID")
            return false
        }
        try {
            // With a null stream nothing is written, yet the task still reports success.
            stream?.write(task.payload)
        } catch (e: Exception) {
            DebugLogger.error("req2Buf write buf err:$e")
            return false
        }
        return true
    }

    override fun buf2Resp(
        taskID: Int,
        userContext: Any?,
        buf: ByteArray?,
        errCode: IntArray?,
        channelSelect: Int
    ): Int {
        DebugLogger.info("buf2Resp taskID:%s userContext:%s errCode:%s channelSelect:%s", taskID, userContext, if (errCode != null) errCode.contentToString() else null, channelSelect)
        val task = pendingTasks[taskID]
        if (task == null) {
            DebugLogger.info("buf2Resp no task for taskID:$taskID")
            // An unknown ID, for example one already cancelled, ends the task.
            return StnLogic.RESP_FAIL_HANDLE_TASK_END
        }
        return try {
            // The wrapper decides the Mars result code for the response.
            task.sendPayload(buf)
        } catch (e: Exception) {
            DebugLogger.error("buf2Resp read buf err:$e")
            StnLogic.RESP_FAIL_HANDLE_TASK_END
        }
    }

    override fun onTaskEnd(taskID: Int, userContext: Any?, errType: Int, errCode: Int): Int {
        DebugLogger.info("onTaskEnd taskID:$taskID userContext:$userContext errType:$errType errCode:$errCode")
        // Removal comes first, so a second end for the same ID takes the "no task" branch. A
        // failing updateState is logged and the timing is still recorded.
        val task = pendingTasks.remove(taskID)
        if (task == null) {
            DebugLogger.info("onTaskEnd no task for taskID:$taskID")
            return StnLogic.RESP_FAIL_HANDLE_NORMAL
        }
        try {
            task.updateState(errType, errCode)
        } catch (e: Exception) {
            DebugLogger.error("onTaskEnd err:$e")
        }
        if (userContext is TaskContext) {
            // A task without a "url" entry is recorded with an empty URI.
            val uri = task.taskInfo.getString("url", "")
            recorder.recordTask(
                uri = uri,
                costTime = System.currentTimeMillis() - userContext.start,
                errType = errType,
                errCode = errCode
            )
        }
        return StnLogic.RESP_FAIL_HANDLE_NORMAL
    }


    override fun reportConnectInfo(status: Int, longlinkstatus: Int) {
        DebugLogger.info("reportConnectInfo status:$status longlinkstatus:$longlinkstatus")
        // This local shadows the field. A success report is ignored because the connected state is
        // set only after identification, while a timeout also schedules delayed failover.
        val connectState = ConnectStates.toConnectState(longlinkstatus)
        when (connectState) {
            CONNECT_TIMEOUT -> {
                updateConnectState(connectState)
                invoke(METHOD_NEXT_SERVER_DELAY)
            }
            CONNECT_SUCCESS -> {}
            else -> updateConnectState(connectState)
        }

        // Every state other than success and connecting, timeout included, is written to the
        // report log.
        if (connectState != CONNECT_SUCCESS && connectState != CONNECT_CONNECTING) {
            ReportLog.log(
                LOG_TAG,
                "[Service][connect] Connection error" +
                    ", ip: ${imServerHelper.address?.ip}" +
                    ", longlinkstatus: $longlinkstatus"
            )
        }
    }

    override fun getAppFilePath(): String? {
        DebugLogger.info("getAppFilePath")
        // Returns null when the app files directory does not exist.
        return if (context.filesDir.exists()) context.filesDir.toString() else null
    }

    override fun getClientVersion(): Int {
        DebugLogger.info("getClientVersion")
        return 1
    }

    override fun getDeviceType(): AppLogic.DeviceInfo {
        DebugLogger.info("getDeviceType")
        return deviceInfo
    }

    override fun requestDoSync() {
        DebugLogger.info("requestDoSync, net: ${NetworkUtils.isNetworkAvailable()}")
        StnLogic.keepSignalling()
        StnLogic.makesureLongLinkConnected()
    }

    override fun requestNetCheckShortLinkHosts(): Array<String> {
        DebugLogger.info("requestNetCheckShortLinkHosts")
        return arrayOf<String>()
    }

    override fun reportSignalDetectResults(resultsJson: String?) {
        DebugLogger.info("reportSignalDetectResults resultsJson:$resultsJson")
    }

    override fun trafficData(send: Int, recv: Int) {
        DebugLogger.info("trafficData send:$send recv:$recv")
    }

    override fun reportTaskProfile(taskString: String?) {
        DebugLogger.info("reportTaskProfile taskString:$taskString")
    }

    /**
     * Unknown method names do nothing but still return "true" while the network is available.
     */
    override fun queryInfo(method: String) = invoke(method)

    fun invoke(method: String): String {
        val isNetwork = NetworkUtils.isNetworkAvailable()
        DebugLogger.info("invoke $method, net: $isNetwork")
        // Without network the requested method is dropped, a Mars reset is posted and "false" is
        // returned.
        if (!isNetwork) {
            handler.post { StnLogic.reset() }
            return "false"
        }

        when (method) {
            METHOD_NEXT_SERVER -> handler.post { applyNextServer(method) }
            // After 5000 ms the switch happens only if the link is still not connected.
            METHOD_NEXT_SERVER_DELAY -> handler.postDelayed({ checkNextServer() }, 5000L)
            METHOD_RECONNECT -> handler.post { retryServerLookup() }
        }
        return "true"
    }

    private fun updateConnectState(state: Int) {
        // Pushes depend on both states: 4 to 2 sends "5"; 3 to 4 sends "4"; 4 to 3 sends "5" then
        // "3".
        val lastState = connectState
        connectState = state
        DebugLogger.info(ConnectStates.describe(state))
        if (lastState == CONNECT_SUCCESS) {
            onPush(PUSH_CONNECT_STATE, "5".toByteArray())
        }
        if (state == CONNECT_CONNECTING) {
            onPush(PUSH_CONNECT_STATE, "3".toByteArray())
        } else if (state == CONNECT_SUCCESS) {
            onPush(PUSH_CONNECT_STATE, "4".toByteArray())
        }

        // With no current address the connect is recorded with an empty IP.
        val ip = imServerHelper.address?.ip.orEmpty()
        recorder.recordConnect(ip, state, identifyRequest?.chid)
    }

    private fun checkNextServer() {
        if (!isRunning()) {
            invoke(METHOD_NEXT_SERVER)
        }
    }

    private fun applyNextServer(method: String) {
        // A null address means no server is left to try: "2" is pushed, and after 1000 ms a
        // reconnect fetches a fresh server list.
        val next = imServerHelper.nextAddress()
        if (next != null) {
            DebugLogger.info("invoke $method setLonglinkSvrAddr $next")
            // The new address is set before the reset and the connect request that follow it.
            StnLogic.setLonglinkSvrAddr(next.ip, intArrayOf(next.port))
            StnLogic.reset()
            StnLogic.makesureLongLinkConnected()
        } else {
            onPush(PUSH_CONNECT_STATE, "2".toByteArray())
            handler.postDelayed({ invoke(METHOD_RECONNECT) }, 1000L)
        }
    }

    private fun retryServerLookup() {
        // The callback goes through invoke again, so the network check is repeated before
        // switching.
        imServerHelper.pullApServers {
            invoke(METHOD_NEXT_SERVER)
        }
    }

    companion object {
        private const val LOG_TAG = "IMSocket"

        private const val METHOD_NEXT_SERVER = "nextServer"
        private const val METHOD_NEXT_SERVER_DELAY = "nextServerDelay"
        private const val METHOD_RECONNECT = "reconnect"

        /**
         * Compared with values returned by ConnectStates.toConnectState.
         */
        private const val CONNECT_TIMEOUT = 2
        private const val CONNECT_CONNECTING = 3
        private const val CONNECT_SUCCESS = 4

        // 连接状态变化时推送给过滤器的cmdid
        private const val PUSH_CONNECT_STATE = -101

        /**
         * Kept in the companion, so every IMServiceStub in the process shares this one task table,
         * and the concurrent map covers callbacks from different threads.
         */
        private val pendingTasks = ConcurrentHashMap<Int, IMTaskWrapper>()
    }
}
