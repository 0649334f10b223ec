/*
 * Records a custom error as a tombstone file and passes it to the crash reporter. report works on
 * an IO coroutine: it creates the error directory, has writeLogFile build the file, sets that file
 * as the attachment on OopsCrashManager, then fills an EmergencyInfo and reports it. writeLogFile
 * logs its failures and carries on, so a partly written or missing file still leads to a report.
 */
package xcrash

import com.obvador.app.platform.bridge.OopsCrashManager
import com.obvador.app.platform.bridge.OopsLogger
import com.obvador.app.platform.bridge.ReportIdGenerator
import com.eltator.framework.common.utils.Utils
import com.eltator.oops.crash.CrashType
import com.eltator.oops.crash.data.AttachmentInfo
import com.eltator.oops.crash.data.EmergencyInfo
import com.eltator.oops.crash.data.ExtAttachmentInfo
import com.eltator.oops.crash.report.OopsReporter
import com.eltator.oops.crash.utils.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.RandomAccessFile
import java.util.Date
import java.util.Locale

object CustomErrorReporter {
    /**
     * Taken when the object is first used; every header pairs it with the time of the error being
     * written.
     */
    private val startDate: Date = Date()
    /**
     * report calls mkdirs on this path before each write, because createNewFile fails when the
     * parent directory is missing.
     */
    var errorDir: String = "${Utils.getContext().cacheDir}/custom_error"

    // Writes a tombstone file with the header, the message, logcat and memory info; returns its path or "".
    fun writeLogFile(message: String): String {
        val date = Date()
        var file: File? = null
        try {
            // The millisecond time times 1000, padded to 20 digits: 1700000000000 gives
            // tombstone_01700000000000000000_custom_error.xcrash.
            file = File(
                String.format(
                    Locale.US,
                    "%s/%s_%020d_%s",
                    errorDir,
                    "tombstone",
                    date.time * 1000,
                    "custom_error.xcrash"
                )
            )
            file.createNewFile()
        } catch (e: Exception) {
            XCrash.getLogger().e("xcrash", "CustomErrorReporter createLogFile failed", e)
            // A null file skips all writing below.
            file = null
        }

        var logcat: String?
        try {
            val header = Util.getLogHeader(
                startDate,
                date,
                "java",
                AppInfo.getPackageName(),
                XCrash.getAppVersion()
            )
            logcat = "$header\n $message"
        } catch (e: Exception) {
            XCrash.getLogger().e("xcrash", "CustomErrorReporter getEmergency failed", e)
            logcat = null
        }

        file?.let {
            var raf: RandomAccessFile? = null
            try {
                // Mode "rws" writes content and metadata to storage synchronously on each write.
                raf = RandomAccessFile(it, "rws")
                // Header and message come first and are left out if the header failed; logcat and
                // memory info follow.
                logcat?.let { log -> raf.write(log.toByteArray()) }
                raf.write(
                    Util.getLogcat(1000, 0, 0).toByteArray()
                )
                raf.write(Util.getMemoryInfo().toByteArray())
            } catch (e: Exception) {
                XCrash.getLogger().e("xcrash", "CustomErrorReporter write log file failed", e)
            } finally {
                try {
                    raf?.close()
                } catch (_: Exception) {
                    // Do nothing
                }
            }
        }

        return file?.path ?: ""
    }

    fun report(message: String, extraInfo: Map<String, String>?, crashType: CrashType) {
        // The id is taken on the caller's thread, before the coroutine starts.
        val reportId = ReportIdGenerator.nextId()
        GlobalScope.launch(Dispatchers.IO) {
            File(errorDir).mkdirs()
            val logPath = writeLogFile(message)
            // The attachment name joins the report id with the current time; logPath may be empty.
            OopsCrashManager.attachmentInfo = (
                ExtAttachmentInfo(
                    listOf(
                        AttachmentInfo(
                            "custom_${reportId}_${System.currentTimeMillis()}",
                            logPath,
                            true
                        )
                    )
                )
            )

            val info = EmergencyInfo(
                reportId,
                crashType,
                extraInfo = extraInfo
            )

            OopsLogger.logDebug("onCustomError reportId : $reportId")

            info.message = message

            // Runs after the attachment is assigned above and before OopsReporter.report.
            info.fromRuntimeAppInfo()
            info.fromExtAttachmentInfo()

            OopsReporter.report(info)
        }
    }
}
