/*
 * Saves and removes per-report cache files holding crash emergency data. Each save resolves a file
 * from the report id through CrashCacheFiles, hands that file and a content lambda to
 * CacheFileWriter, and returns the file. Each delete resolves the file the same way from a bare
 * report id, so a save and a delete with equal ids reach the same file.
 */
package com.eltator.oops.crash.cache

import com.obvador.app.platform.bridge.CacheFileWriter
import com.obvador.app.platform.bridge.CrashCacheFiles
import com.obvador.app.platform.bridge.FileCleaner
import com.eltator.oops.crash.data.EmergencyInfo
import java.io.File
import java.io.IOException

object CrashInfoCache {

    @Throws(IOException::class)
    fun saveEmergencyInfo(emergencyInfo: EmergencyInfo): File {
        val reportIdProvider = { emergencyInfo.reportId }
        val contentProvider = { emergencyInfo }
        // An IOException from resolving or writing the file is not caught here and goes to the
        // caller.
        return CrashCacheFiles.emergencyInfoFile(reportIdProvider).also { CacheFileWriter.write(it, contentProvider) }
    }

    fun deleteEmergencyInfo(reportId: String): File {
        val reportIdProvider = { reportId }
        return CrashCacheFiles.emergencyInfoFile(reportIdProvider).also { FileCleaner.delete(it) }
    }

    @Throws(IOException::class)
    fun saveAttachmentInfo(emergencyInfo: EmergencyInfo): File {
        val reportIdProvider = { emergencyInfo.reportId }
        val contentProvider = { emergencyInfo.generateAttachmentInfoList() }
        return CrashCacheFiles.attachmentInfoFile(reportIdProvider).also { CacheFileWriter.write(it, contentProvider) }
    }

    fun deleteAttachmentInfo(reportId: String): File {
        val reportIdProvider = { reportId }
        return CrashCacheFiles.attachmentInfoFile(reportIdProvider).also { FileCleaner.delete(it) }
    }

    fun deleteFile(file: File): File {
        FileCleaner.delete(file)
        return file
    }
}
