/*
 * Gives each JS bridge module a handler list built at construction: handlers that the generated
 * JsMethodCollect returns for this module's moduleName are loaded by reflection and sorted by
 * descending priority. invoke scans that list for the first handler whose name matches the action.
 * It runs that handler on the main thread inside a global coroutine and sends any exception to the
 * log and to the callback's error path. release empties the list, so later invoke calls find no
 * handler.
 */
package com.eltator.framework.web.core.js.apiModule

import android.content.Context
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.common.ext.SafeResult
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.ext.safeRunOnMain
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.errorCallback
import com.eltator.framework.web.core.js.generated.JsMethodCollect

abstract class BaseJsModule : JsApiModule {
    @JvmField
    val modules: ArrayList<JsApiModule.JsApiHandler>

    init {
        modules = ArrayList()
        modules.addAll(emptyMethodList())
        // A failed lookup or a result that is not a list gives null, and the module then starts
        // with no registered handlers.
        loadRegisteredMethods()?.let {
            modules.addAll(it)
        }
        // Higher priority handlers come first
        if (modules.size > 1) {
            // Comparing rhs to lhs gives descending order, so priorities 1, 5, 3 become 5, 3, 1.
            modules.sortWith { lhs: JsApiModule.JsApiHandler, rhs: JsApiModule.JsApiHandler -> rhs.priority().compareTo(lhs.priority()) }
        }
    }

    override fun release() {
        getHandlers().clear()
    }

    fun loadRegisteredMethods(): List<JsApiModule.JsApiHandler>? {
        val classType = JsMethodCollect::class.java
        val className = "allRegistedMethod"
        try {
            // Finds allRegistedMethod(String) by reflection and calls it on a new instance with
            // this module's name.
            val method = classType.getDeclaredMethod(className, String::class.java)
            val instance = classType.newInstance()
            val resultObj = method.invoke(instance, moduleName)
            if (resultObj is List<*>) {
                return resultObj as List<JsApiModule.JsApiHandler>
            }
        } catch (e: Throwable) {
            DebugLogger.logError(e, "getAllRegistedMethod error")
            return null
        }
        return null
    }

    fun emptyMethodList(): List<JsApiModule.JsApiHandler> {
        return ArrayList()
    }

    override fun getHandlers(): ArrayList<JsApiModule.JsApiHandler> {
        return modules
    }

    override fun invoke(
        context: Context,
        action: String,
        data: String?,
        callback: JsApiModule.JsApiCallback?,
    ): String {
        // Every path returns the empty string; handler results reach the page only through the
        // callback.
        if (action.isNullOrEmpty()) return ""

        for (method in getHandlers()) {
            if (method.getName() == action) {
                // Only the first matching handler in priority order runs, and invoke returns
                // before that handler has finished.
                launchInGlobal {
                    val result = safeRunOnMain {
                        method.handle(context, data, callback, this@BaseJsModule)
                    }
                    // An error whose exception is null is dropped without logging or callback.
                    if (result is SafeResult.Error) {
                        result.exception?.let {
                            DebugLogger.tag("BaseApiModule")
                                .error(it, "js bridge method $action call exception")
                            callback.errorCallback(it.toString())
                        }
                    }
                }
                break
            }
        }
        return ""
    }
}
