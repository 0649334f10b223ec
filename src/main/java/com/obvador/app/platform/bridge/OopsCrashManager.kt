/*
 * Sets up crash capture once per process. init merges the caller's parameters into a shared
 * default parameter object, configures xcrash to capture Java, native and ANR crashes with a
 * report callback per crash type, and registers FlowInfo for activity lifecycle and component
 * callbacks. setUid also mutates the shared defaultParams, so a uid set after init changes the
 * same object that init read from.
 */
package com.obvador.app.platform.bridge

import android.app.Application
import android.content.Context
import com.eltator.framework.common.utils.ApkUtils
import com.eltator.framework.common.utils.Utils
import com.eltator.oops.crash.CrashType
import com.eltator.oops.crash.data.ExtAttachmentInfo
import com.eltator.oops.crash.report.OopsReporter
import com.eltator.oops.crash.utils.AppInfo
import xcrash.CustomErrorReporter
import com.eltator.framework.common.utils.NetworkUtils
import xcrash.XCrash

object OopsCrashManager {

    var attachmentInfo: ExtAttachmentInfo? = null
    // 缺省的配置
    internal val defaultParams: InternalOopsInitParams = InternalOopsInitParams()
    internal val crashReporter: CrashReporter = CrashReporter()

    /**
     * Set on the first init call; every later call logs a warning and returns without
     * reconfiguring anything.
     */
    @Volatile
    private var initialized: Boolean = false

    fun reportCustomError(
        message: String,
        map: Map<String, String>? = null,
        crashType: CrashType = CrashType.Custom
    ) {
        CustomErrorReporter.report(message, map, crashType)
    }

    fun getDefaultLogger(): xcrash.ILogger? {
        return null
    }


    fun init(initParams: OopsInitParams) {
        if (initialized) {
            OopsLogger.logWarning("OopsCrash.init() invoke more than once!!!")
            return
        }
        initialized = true
        // params is the shared defaultParams instance, not a copy, so applyInitParams changes the
        // object that other members read.
        val params = defaultParams
        params.applyInitParams(initParams)
        OopsLogger.logInfo(
            "oops crash init logDir = " + params.logDir + "\n" +
                    "appChannel = " + params.appChannel + " autoReport = " + params.autoReport + " immediately = " + params.reportImmediatelyAfterCrash
        )
        OopsLogger.logDebug("init uid = " + params.uid + " guid = " + params.guid)
        crashReporter.setChannel(ApkUtils.channel)
        val appContext: Context = AppInfo.getAppContext()
        // 设置必须的回调, 使用内建的上报机制
        val errorLogger: XCrash.InitParameters =
            XCrash.InitParameters()
                .setJavaRethrow(true)
                .setJavaLogCountMax(5)
                .setJavaDumpAllThreadsCountMax(10)
                .setJavaCallback(CrashReportCallback(CrashType.Java))
                .setNativeRethrow(true)
                .setNativeLogCountMax(5)
                .setNativeDumpAllThreadsCountMax(10)
                .setNativeCallback(CrashReportCallback(CrashType.Native))
                .setAnrRethrow(true)
                .setAnrLogCountMax(5)
                .setAnrCallback(CrashReportCallback(CrashType.Anr))
        // An empty logDir leaves setLogDir uncalled; otherwise crash files go under logDir plus
        // /tombstones, so /data/x becomes /data/x/tombstones.
        if (params.logDir.isNotEmpty()) {
            errorLogger.setLogDir(params.logDir + "/tombstones")
        }
        XCrash.init(appContext, errorLogger)

        // 设置 guid
        DeviceIdentity.guid = params.guid

        (appContext as Application).registerActivityLifecycleCallbacks(FlowInfo)

        (Utils.getContext().applicationContext as Application).registerComponentCallbacks(FlowInfo);
        // OopsReporter.report() runs during init only when a network is available and autoReport
        // is enabled.
        if (NetworkUtils.isNetworkAvailable() && params.autoReport) {
            OopsReporter.report()
        }
    }

    /**
     * 设置 UID
     */
    fun setUid(uid: String) {
        // Writes into the shared defaultParams, so calling it before or after init updates the uid
        // that this object holds.
        defaultParams.uid = uid
    }

}
