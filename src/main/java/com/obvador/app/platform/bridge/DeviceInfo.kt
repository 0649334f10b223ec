/*
 * Reads device facts: OS release, model, processor count, the current session id and a fixed OS
 * code, plus memory and storage sizes from ActivityManager and StatFs. The size methods share one
 * pattern. Each queries the system, converts bytes to kilobytes by dividing by 1024, and on any
 * exception logs through OopsLogger and returns 0. The object keeps no state, so calls may come in
 * any order.
 */
package com.obvador.app.platform.bridge

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.eltator.framework.common.utils.Utils

// All sizes are returned in kilobytes; failures yield 0.
object DeviceInfo {

    fun osVersion(): String = Build.VERSION.RELEASE

    fun model(): String = Build.MODEL

    /**
     * Counts processors available to the JVM, which can be fewer than the physical cores.
     */
    fun getCpuCoreCount(): Int = Runtime.getRuntime().availableProcessors()

    /**
     * Delegates to SessionManager, so the id follows whichever session is current.
     */
    fun getDeviceId(): String = SessionManager.session().currentId()

    /** 1 for Android, as the shop API's shopper-osType. */
    fun os(): Int = 1

    fun getAvailableInternalStorage(): Long {
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            // Both factors become Long before multiplying, because an Int product would overflow:
            // 4096 × 1,000,000 blocks is 4,096,000,000 bytes, returned as 4,000,000.
            val blockSize = stat.blockSize.toLong()
            val availableBlocks = stat.availableBlocks.toLong()
            blockSize * availableBlocks / 1024
        } catch (e: Exception) {
            OopsLogger.logInfo("get available internal storage size failed", e)
            0
        }
    }

    fun getTotalMemory(): Long {
        return try {
            // A fresh MemoryInfo is filled in place by getMemoryInfo; a failed service lookup or
            // cast is caught below.
            val memInfo = ActivityManager.MemoryInfo()
            (Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                memInfo
            )
            memInfo.totalMem / 1024
        } catch (e: Exception) {
            OopsLogger.logInfo("get total memory failed", e)
            0
        }
    }

    fun getAvailableMemory(): Long {
        return try {
            val memInfo = ActivityManager.MemoryInfo()
            (Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                memInfo
            )
            memInfo.availMem / 1024
        } catch (e: Exception) {
            OopsLogger.logInfo("get avail memory failed!", e)
            0
        }
    }

    fun getTotalInternalStorage(): Long {
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            val blockSize = stat.blockSize.toLong()
            // blockCount is every block on the volume, not just the free ones.
            val totalBlocks = stat.blockCount.toLong()
            blockSize * totalBlocks / 1024
        } catch (e: Exception) {
            OopsLogger.logInfo("get total internal storage size", e)
            0
        }
    }

    fun getAvailableExternalStorage(): Long {
        return try {
            // Any state other than MEDIA_MOUNTED, read-only included, returns 0, the same value as
            // a failure.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val path = Environment.getExternalStorageDirectory()
                val stat = StatFs(path.path)
                val blockSize = stat.blockSize.toLong()
                val availableBlocks = stat.availableBlocks.toLong()
                blockSize * availableBlocks / 1024
            } else 0
        } catch (e: Exception) {
            OopsLogger.logInfo("get available external storage size failed!", e)
            0
        }
    }

    fun getTotalExternalStorage(): Long {
        return try {
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val path = Environment.getExternalStorageDirectory()
                val stat = StatFs(path.path)
                val blockSize = stat.blockSize.toLong()
                val totalBlocks = stat.blockCount.toLong()
                blockSize * totalBlocks / 1024
            } else 0
        } catch (e: Exception) {
            OopsLogger.logInfo("get total external storage size failed!", e)
            0
        }
    }
}
