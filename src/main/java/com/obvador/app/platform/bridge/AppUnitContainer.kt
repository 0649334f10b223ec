/*
 * Builds two lists of app initializers from one AppInfo2, an early list and a late list, and sorts
 * each once by compareUnits while the lists are built. The host calls onAppCreate and
 * attachContext to run the early units' pre-init and post-init hooks. It calls initEarlyUnits or
 * initLateUnits to hand a list to ActivityInitHelper. dispatchTrimLevel forwards a level to every
 * unit, early units first.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.appbuilder.init.ActivityInitHelper
import com.eltator.appbuilder.init.unit.FeedbackUnit
import com.eltator.appbuilder.init.unit.WebViewSDKUnit
import java.util.Collections

class AppUnitContainer(
    var appInfo: AppInfo2
) {
    /**
     * The list is sorted in place only here, during construction, so units added to it later stay
     * unsorted.
     */
    val earlyUnits = mutableListOf<AppInitializer>().apply {
        add(EarlyInitTask(appInfo))
        add(LifecycleInitUnit(appInfo))
        add(StatUnitInitTask(appInfo))
        add(FlutterUnit(appInfo))
        sortUnits(this)
    }
    val lateUnits = mutableListOf<AppInitializer>().apply {
        add(CrashModule(appInfo))
        add(PushInitTask(appInfo))
        add(ReportInitTask(appInfo))
        add(WebViewSDKUnit(appInfo))
        add(TrackingInitTask(appInfo))
        add(ImageInitTask(appInfo))
        add(FeedbackUnit(appInfo))
        add(AppInfoCheckTask(appInfo))
        sortUnits(this)
    }

    private fun sortUnits(units: MutableList<AppInitializer>) {
        Collections.sort(units, Comparator { t1: AppInitializer?, t2: AppInitializer? ->
            return@Comparator compareUnits(t1, t2)
        })
    }

    fun onAppCreate(context: Context) {
        for (unit in earlyUnits) {
            unit.onPreInit(context)
        }
    }

    fun attachContext(context: Context) {
        for (unit in earlyUnits) {
            unit.onPostInit(context)
        }
    }

    fun initEarlyUnits() {
        ActivityInitHelper(appInfo, earlyUnits).init()
    }

    fun initLateUnits() {
        ActivityInitHelper(appInfo, lateUnits).init()
    }

    /**
     * Late units get the level too, although only early units receive the pre-init and post-init
     * hooks.
     */
    fun dispatchTrimLevel(level: Int) {
        for (unit in earlyUnits) {
            unit.onInitResult(level)
        }
        for (unit in lateUnits) {
            unit.onInitResult(level)
        }
    }

    companion object {
        /**
         * Puts the higher getOrder first, then the higher getMode first. For example, orders 5 and
         * 2 return -1, so the order-5 unit sorts ahead. The method never returns 0, and a null on
         * either side returns 1.
         */
        fun compareUnits(first: AppInitializer?, second: AppInitializer?): Int {
            if (first == null || second == null) {
                return 1
            }
            if (second.getOrder() < first.getOrder()) {
                return -1
            }
            if (second.getOrder() > first.getOrder()) {
                return 1
            }
            return if (second.getMode() < first.getMode()) {
                -1
            } else 1
        }
    }
}
