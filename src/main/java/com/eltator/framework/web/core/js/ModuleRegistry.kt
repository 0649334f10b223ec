/*
 * Modules stay in the order they were added. release releases each one in that order, then empties
 * the map, so later lookups return null.
 */
package com.eltator.framework.web.core.js

/** The JS modules of one page by name; a module added under a taken name takes its place. */
class ModuleRegistry {
    private val modules = LinkedHashMap<String, JsApiModule>()

    fun addModule(module: JsApiModule) {
        modules[module.moduleName] = module
    }

    fun getApiModule(name: String): JsApiModule? = modules[name]

    fun release() {
        modules.values.forEach { it.release() }
        modules.clear()
    }
}
