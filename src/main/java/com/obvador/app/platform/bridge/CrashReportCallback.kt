/*
 * Handles a native crash callback by building an emergency record with a per-instance report id
 * and the crash type, filling it from runtime, crash-file and attachment data, and submitting it.
 */
package com.obvador.app.platform.bridge

import com.eltator.oops.crash.CrashType
import com.eltator.oops.crash.data.EmergencyInfo
import com.eltator.oops.crash.report.OopsReporter
import xcrash.ICrashCallback

class CrashReportCallback(
    private val crashType: CrashType,
) : ICrashCallback {
    /**
     * Made once per callback object, so every crash it handles carries the same id.
     */
    private val reportId = ReportIdGenerator.nextId()

    override fun onCrash(
        stackPath: String?,
        crashLogPath: String?,
    ) {
        // A failure here is only logged, and the report still goes ahead.
        try {
            OopsCrashManager.getDefaultLogger()
        } catch (e: Throwable) {
            OopsLogger.logError("callback crash", e)
        }
        val emergencyInfo = EmergencyInfo(reportId, crashType)
        OopsLogger.logInfo("onCrash reportId : ${emergencyInfo.reportId}")
        emergencyInfo.fromRuntimeAppInfo()
        emergencyInfo.fromXCrash(stackPath.orEmpty(), crashLogPath.orEmpty())
        emergencyInfo.fromExtAttachmentInfo()
        OopsReporter.report(emergencyInfo)
        OopsLogger.logIfPresent(crashLogPath)
    }
}
