/*
 * Finds the current process's name: API 28 and later ask Application directly, while older
 * versions search the running processes for this pid.
 */
package com.obvador.app.platform.bridge

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    /** Whether this process is the app's main one, the process named like its package. */
    fun isMainProcess(context: Context): Boolean = processName(context) == context.packageName

    fun processName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Null when the list is null or lacks this pid; isMainProcess then returns false.
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
