// Stand-in for flutter_boost's FlutterBoost: makes the one engine that every Flutter container
// shares and keeps the app's delegate, which opens the pages that Dart pushes. There is no Dart
// side; whoever plays it (a test) pushes pages through [delegate].
package com.idlefish.flutterboost

import android.app.Application
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.PlatformViewsController

/**
 * setup runs no Dart entrypoint as flutter_boost does: it only makes the engine, or takes the
 * provider's, and hands it to callback.
 */
class FlutterBoost private constructor() {
    fun interface Callback {
        fun onStart(engine: FlutterEngine)
    }

    var engine: FlutterEngine? = null
        private set

    lateinit var delegate: FlutterBoostDelegate
        private set

    fun setup(application: Application, delegate: FlutterBoostDelegate, callback: Callback?, options: FlutterBoostSetupOptions) {
        this.delegate = delegate
        val engine = options.flutterEngineProvider?.provideFlutterEngine(application)
            ?: FlutterEngine(application, null, FlutterJNI(), PlatformViewsController(), null, true, false)
        this.engine = engine
        callback?.onStart(engine)
    }

    companion object {
        private val instance = FlutterBoost()

        @JvmStatic
        fun instance(): FlutterBoost = instance
    }
}
