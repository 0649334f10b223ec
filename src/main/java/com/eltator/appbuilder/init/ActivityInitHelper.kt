package com.eltator.appbuilder.init

import com.obvador.app.platform.bridge.AppInfo2
import com.obvador.app.platform.bridge.AppInitializer

/**
 * Runs init units in the order given: a unit of [MODE_NOW] at once, a unit of
 * [MODE_FIRST_ACTIVITY] when the first activity shows (through [ActivityInitCallbacks]). Each
 * unit's latch opens once it has run.
 */
class ActivityInitHelper(val appInfo: AppInfo2, private val units: List<AppInitializer>) {
    private val pending = mutableListOf<AppInitializer>()

    fun init() {
        units.forEach { unit ->
            if (unit.getMode() == MODE_FIRST_ACTIVITY) pending.add(unit) else run(unit)
        }
        if (pending.isNotEmpty()) {
            val app = appInfo.application
            app.registerActivityLifecycleCallbacks(ActivityInitCallbacks(app, this))
        }
    }

    companion object {
        const val MODE_NOW = 0
        const val MODE_FIRST_ACTIVITY = 1

        /** The units still waiting for the first activity; each is handed out once. */
        fun getPendingInit(helper: ActivityInitHelper): List<AppInitializer> =
            helper.pending.toList().also { helper.pending.clear() }

        fun runPendingInit(helper: ActivityInitHelper, units: List<AppInitializer>) {
            units.forEach { run(it) }
        }

        private fun run(unit: AppInitializer) {
            unit.init()
            unit.initLatch.countDown()
        }
    }
}
