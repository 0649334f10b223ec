/*
 * One instance, made when the companion loads, holds one observer, so every caller gets the same
 * object. Its ReportLog is the imported log class, not this package's data class.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.log.log.ReportLog

/**
 * Where the app's services are found: the observer of the app going to the foreground or the
 * background, which writes each move to the report log.
 */
class ServiceLocator private constructor() {
    private val appStateObserver = object : AppStateObserver {
        override fun onForeground() = ReportLog.report("AppState", "foreground")

        override fun onBackground() = ReportLog.report("AppState", "background")
    }

    fun appStateObserver(): AppStateObserver = appStateObserver

    companion object {
        private val instance = ServiceLocator()

        fun get() = instance
    }
}
