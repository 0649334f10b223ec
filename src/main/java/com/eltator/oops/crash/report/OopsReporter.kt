/*
 * report(info) saves through CrashInfoCache and then uploads on the single oops-report thread.
 * report() walks the pending ids through the same upload. upload reads the saved JSON with
 * OopsGson, sends each valid attachment and then the CrashInfo through the CrashTransport, and
 * deletes the cache last. The Boolean it returns decides whether report(info) goes on to the
 * pending reports.
 */
package com.eltator.oops.crash.report

import com.eltator.oops.crash.cache.CrashInfoCache
import com.eltator.oops.crash.data.AttachmentInfo
import com.eltator.oops.crash.data.CrashInfo
import com.eltator.oops.crash.data.EmergencyInfo
import com.eltator.oops.crash.gson.OopsGson
import com.eltator.oops.crash.transport.HttpTransport
import com.obvador.app.platform.bridge.CrashCacheFiles
import com.obvador.app.platform.bridge.CrashTransport
import com.obvador.app.platform.bridge.OopsCrashManager
import com.obvador.app.platform.bridge.OopsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.Executors

/**
 * Sends crash reports: a report is first saved (its emergency info and its attachment list, see
 * [CrashInfoCache]), then its attachments go to the storage and the record naming them to the
 * crash server, and only then are its cached files deleted. A report that fails stays saved and
 * goes with the next [report] of the pending ones (at the next start). Uploads run one at a time.
 */
object OopsReporter {
    private val transport: CrashTransport = HttpTransport
    /**
     * One thread runs every launch, so uploads never run side by side. SupervisorJob keeps the
     * scope working after one launch fails.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Executors.newSingleThreadExecutor { Thread(it, "oops-report") }.asCoroutineDispatcher()
    )

    /** Saves the report, then uploads it when auto report is on. */
    fun report(info: EmergencyInfo) {
        try {
            CrashInfoCache.saveEmergencyInfo(info)
            CrashInfoCache.saveAttachmentInfo(info)
        } catch (e: Exception) {
            // A report that could not be saved is only logged here; nothing of it is uploaded.
            OopsLogger.logError("save crash report ${info.reportId} failed", e)
            return
        }
        val params = OopsCrashManager.defaultParams
        // With auto report off, nothing is uploaded now, and the saved files remain.
        if (!params.autoReport) return
        scope.launch {
            // The pending reports are tried only when this upload succeeded and
            // reportImmediatelyAfterCrash is set; a failed upload skips them.
            if (upload(info.reportId) && params.reportImmediatelyAfterCrash) uploadPending()
        }
    }

    /** Uploads the reports that wait from earlier crashes. */
    fun report() {
        scope.launch { uploadPending() }
    }

    private suspend fun uploadPending() {
        for (reportId in CrashCacheFiles.pendingReportIds()) {
            upload(reportId)
        }
    }

    /** Uploads one saved report; false when it failed (it stays saved). */
    private suspend fun upload(reportId: String): Boolean {
        val infoFile = CrashCacheFiles.emergencyInfoFile { reportId }
        // With no saved info there is nothing to send. Returning true lets report(info) go on to
        // the pending reports.
        if (!infoFile.exists()) return true
        return try {
            val info = OopsGson.gson.fromJson(infoFile.readText(), EmergencyInfo::class.java)
            val attachmentFile = CrashCacheFiles.attachmentInfoFile { reportId }
            // A report without an attachment file is sent with an empty attachment list.
            val attachments = if (attachmentFile.exists()) {
                OopsGson.gson.fromJson(attachmentFile.readText(), Array<AttachmentInfo>::class.java).toList()
            } else emptyList()
            val valid = attachments.filter { it.isValid() }
            val files = valid.map {
                // Each valid attachment is sent and then looked up by name for its UploadedFile
                // record. One throw here ends the whole upload.
                transport.send(it.name, File(it.path))
                transport.findFile(it.name)
            }
            // The cache is cleared only after this send returns. A retry after an earlier failure
            // therefore sends every attachment again.
            transport.send(CrashInfo(info, files))
            CrashInfoCache.deleteEmergencyInfo(reportId)
            CrashInfoCache.deleteAttachmentInfo(reportId)
            // Only attachments with deleteAfterUpload exactly true are removed; null counts as
            // false.
            valid.filter { it.deleteAfterUpload == true }.forEach { CrashInfoCache.deleteFile(File(it.path)) }
            OopsLogger.logInfo("crash report $reportId uploaded")
            true
        } catch (e: Exception) {
            // Any exception, from reading, parsing or sending, returns false and leaves every
            // cached file in place.
            OopsLogger.logWarning("upload crash report $reportId failed, kept for the next start", e)
            false
        }
    }
}
