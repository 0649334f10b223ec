/*
 * Keeps process-wide maps from module interface names to their implementations and to reflectively
 * built delegates. The listener registers a dispatched module under its own runtime class.
 * register ignores a name that is already present. Otherwise it stores the implementation, loads
 * the class named by the interface's canonical name plus "Delegate", builds it with the
 * implementation as the constructor argument, stores it and calls its registerHandlers.
 */
package com.obvador.app.platform.bridge

import java.util.HashMap

object ModuleRegistry {
    val loadedModules: MutableMap<String, Boolean> = HashMap()
    val moduleImpls: MutableMap<String, Module> = HashMap()
    val delegates: MutableMap<String, MethodDelegate> = HashMap()

    val listener = object : Handler2 {
        override fun <T : Module> dispatch(module: T) {
            val service = module::class.java
            register(service, module)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Module> register(moduleInterface: Class<*>, moduleImpl: T) {
        // 防止重复注册
        if (moduleImpls.containsKey(moduleInterface.name)) {
            return
        }
        moduleImpls[moduleInterface.name] = moduleImpl

        val aidl = Class.forName("${moduleInterface.canonicalName}Delegate")
        val instance = aidl.getDeclaredConstructor(Module::class.java).newInstance(moduleImpl)
        delegates[moduleInterface.name] = instance as MethodDelegate
        instance.registerHandlers()
    }
}
