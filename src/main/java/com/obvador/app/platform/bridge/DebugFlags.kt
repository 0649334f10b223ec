/*
 * Exposes the debug and production flags and starts the Flutter side. init sets up FlutterBoost
 * with a hook that opens two channels on the engine's Dart executor, then hands the eight built-in
 * modules and TerraRegistry's modules to the process lifecycle dispatcher.
 */
package com.obvador.app.platform.bridge

import android.app.Application
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import io.flutter.plugin.common.MethodChannel
import sg.bigo.mobile.android.flutter.terra.module.TerraAppInfoModule
import sg.bigo.mobile.android.flutter.terra.module.TerraDeviceModule
import sg.bigo.mobile.android.flutter.terra.module.TerraKVStoreModule
import sg.bigo.mobile.android.flutter.terra.module.TerraLogModule
import sg.bigo.mobile.android.flutter.terra.module.TerraMixRouterModule
import sg.bigo.mobile.android.flutter.terra.module.TerraStatModule
import sg.bigo.mobile.android.flutter.terra.module.TerraUserInfoModule
import sg.bigo.mobile.android.flutter.terra.module.apm.TerraApmModule
import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.debugEnabled

/**
 * The terra container's state: the build flags, the values it keeps, and its start, which makes
 * the engine, opens the channels on it and registers the modules.
 */
object DebugFlags {
    private val values = HashMap<String, Any?>()

    /**
     * JvmStatic lets Java call these as static methods on DebugFlags.
     */
    @JvmStatic
    fun isEnabled(): Boolean = debugEnabled

    @JvmStatic
    fun isProduction(): Boolean = AppEnv.isProduction

    fun store(key: String, value: Any?) {
        values[key] = value
    }

    fun init(application: Application, options: FlutterBoostSetupOptions) {
        FlutterBoost.instance().setup(application, TerraBoostDelegate(), { engine ->
            TerraChannel.setup(engine.dartExecutor)
            // Dart calls on MethodRegistry.CHANNEL arrive at MethodRegistry.handleCall together
            // with their result object.
            MethodChannel(engine.dartExecutor, MethodRegistry.CHANNEL)
                .setMethodCallHandler { call, result -> MethodRegistry.handleCall(call, result) }
        }, options)
        val modules = listOf(
            TerraLogModule(), TerraKVStoreModule(), TerraStatModule(), TerraUserInfoModule(),
            TerraAppInfoModule(), TerraDeviceModule(), TerraMixRouterModule(), TerraApmModule()
        ) + TerraRegistry.modules()
        // Modules are dispatched in list order, the built-in ones before those from TerraRegistry.
        modules.forEach { ProcessLifecycleHolder.getDispatcher().dispatch(it) }
    }
}
