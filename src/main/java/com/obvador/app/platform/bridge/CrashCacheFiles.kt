/*
 * Keeps crash reports on disk until upload. Each file path is a report id plus a fixed suffix in
 * one directory; CacheFileWriter fills these files as JSON, pendingReportIds finds the reports
 * that wait, and FileCleaner removes files.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.Utils
import com.eltator.oops.crash.gson.OopsGson
import java.io.File
import java.io.IOException

/**
 * Where crash reports wait for their upload: a report's emergency info and its attachment list,
 * each in a file named by the report id, under `<filesDir>/oops_crash`.
 */
object CrashCacheFiles {
    private const val EMERGENCY = ".emergency.json"
    private const val ATTACHMENTS = ".attachments.json"

    /**
     * Rebuilt from Utils.getContext() on each access, so the context must exist before any crash
     * file is named.
     */
    val dir: File
        get() = File(Utils.getContext().filesDir, "oops_crash")

    /**
     * Id "a1" gives oops_crash/a1.emergency.json, and the id lambda runs again on every call.
     */
    fun emergencyInfoFile(reportId: () -> String) = File(dir, reportId() + EMERGENCY)

    fun attachmentInfoFile(reportId: () -> String) = File(dir, reportId() + ATTACHMENTS)

    /** The ids of the reports whose emergency info waits, oldest first. */
    fun pendingReportIds(): List<String> =
        dir.listFiles { file -> file.name.endsWith(EMERGENCY) }.orEmpty()
            .sortedBy { it.lastModified() }
            .map { it.name.removeSuffix(EMERGENCY) }
}

/** Writes a cache file as JSON (the crash wire format). */
object CacheFileWriter {
    @Throws(IOException::class)
    fun write(file: File, content: () -> Any) {
        file.parentFile?.mkdirs()
        file.writeText(OopsGson.gson.toJson(content()))
    }
}

object FileCleaner {
    fun delete(file: File) {
        // A missing file is no error, and a failed delete is only logged.
        if (file.exists() && !file.delete()) {
            OopsLogger.logWarning("can not delete ${file.path}")
        }
    }
}
