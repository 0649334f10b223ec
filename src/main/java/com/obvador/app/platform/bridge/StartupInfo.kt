/*
 * waitTime and costTime are volatile, so values written on one thread are seen on others.
 * getDisplayName joins the name and the thread, e.g. net(IO).
 */
package com.obvador.app.platform.bridge

/**
 * A startup task's name (unique), the names of the tasks it waits for, the thread it runs on,
 * whether the app's start waits for it ([isAsync]) and the process it belongs to (a suffix of the
 * package name; empty for the main process). The times are measured as it runs.
 */
class StartupInfo(
    val name: String,
    val dependsOn: List<String> = emptyList(),
    val thread: StartupThread = StartupThread.MAIN,
    val isAsync: Boolean = false,
    val processName: String = "",
) {
    @Volatile var waitTime = 0L
    @Volatile var costTime = 0L

    fun getDisplayName() = "$name(${thread.name})"
}
