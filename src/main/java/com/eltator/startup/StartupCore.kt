/*
 * Collects the Startup tasks that belong to the running process and runs them in three timed,
 * traced stages. First a generated initializer is loaded by reflection and given this core. Then
 * the collected tasks are sorted into a TaskGraph. Finally that graph goes to StartupDispatcher,
 * which waits up to the configured async timeout. StartupEnvironment is initialized before loading
 * because register reads its settings.
 */
package com.eltator.startup

import android.content.Context
import androidx.annotation.Keep
import com.obvador.app.platform.bridge.ProcessUtils
import com.obvador.app.platform.bridge.Startup
import com.obvador.app.platform.bridge.StartupEnvironment
import com.obvador.app.platform.bridge.StartupLogger
import com.obvador.app.platform.bridge.traceSection
import com.eltator.startup.dispatcher.StartupDispatcher
import com.eltator.startup.sort.StartupSort
import com.eltator.startup.utils.measureTime
import java.lang.reflect.InvocationTargetException

class StartupCore(context: Context) {

    private val appContext: Context = context.applicationContext

    /**
     * Holds only tasks that passed register's process and exclusion checks, in the order they were
     * registered.
     */
    private val startups = mutableListOf<Startup>()

    @Keep
    fun register(startup: Startup) {
        // Tasks meant for another process are dropped without logging.
        if (isCurrentProcess(startup.info.processName).not()) {
            return
        }
        if (StartupEnvironment.settings.excluded.contains(startup.info.name)) {
            StartupLogger.log { "StartupCore exclude ${startup.info.name}" }
            return
        }
        startups.add(startup)
    }

    private fun isCurrentProcess(suffix: String): Boolean {
        val processName = ProcessUtils.processName(appContext)
        // An empty suffix means the main process, e.g. process "a.b" for package "a.b".
        if (suffix.isEmpty() && processName == appContext.packageName) {
            return true
        }
        // A suffix such as ":push" matches process "a.b:push" for package "a.b".
        if (processName == appContext.packageName + suffix) {
            return true
        }
        return false
    }

    // Looks up the generated initializer by reflection and hands it this core.
    private fun loadGeneratedInit() {
        try {
            Class.forName("com.eltator.startup.generated.StartupLoaderInit")
                .getMethod("init", StartupCore::class.java)
                .invoke(null, this)
        } catch (e: Throwable) {
            // Only failures thrown inside init are printed; a missing class or method is ignored,
            // and startup carries on with whatever was registered.
            if(e is InvocationTargetException) {
                e.targetException.printStackTrace()
            }
        }
    }

    fun startup() {
        traceSection("startup") {
            StartupEnvironment.initialize(appContext)
            measureTime("StartupCore startup") {
                traceSection("loadRegister") {
                    measureTime("StartupCore loadRegister") {
                        loadGeneratedInit()
                    }
                }
                val sortResult = traceSection("sort") {
                    measureTime("StartupCore sort") { StartupSort.sortTasks(startups) }
                }
                traceSection("dispatch") {
                    measureTime("StartupCore dispatch") {
                        val dispatcher = StartupDispatcher(sortResult)
                        dispatcher.dispatch(StartupEnvironment.settings.asyncTimeout)
                    }
                }
            }
        }
    }

}
