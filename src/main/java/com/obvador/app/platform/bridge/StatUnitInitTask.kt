package com.obvador.app.platform.bridge

class StatUnitInitTask(appInfo: AppInfo2) : BaseInitTask(appInfo) {
    override fun priority(): Int {
        return 1
    }

    /**
     * Runs StatUnit.init synchronously and logs the elapsed milliseconds, so a slow init shows up
     * directly in the log.
     */
    override fun execute() {
        val start = System.currentTimeMillis()
        log("StatUnit start init")
        val context = appInfo.application.applicationContext
        StatUnit.init(context)
        val useTime = System.currentTimeMillis() - start
        log("StatUnit init finish:$useTime")
    }

    override fun type(): Int {
        return 1
    }
}
