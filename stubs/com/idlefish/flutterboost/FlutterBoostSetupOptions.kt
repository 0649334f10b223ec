// Stand-in for flutter_boost's FlutterBoostSetupOptions: how the engine is made.
package com.idlefish.flutterboost

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine

class FlutterBoostSetupOptions private constructor(
    val flutterEngineProvider: FlutterEngineProvider?,
    val sendLifecycleEvent: Boolean
) {
    fun interface FlutterEngineProvider {
        fun provideFlutterEngine(context: Context): FlutterEngine
    }

    class Builder {
        private var provider: FlutterEngineProvider? = null
        private var sendLifecycleEvent = false

        fun flutterEngineProvider(provider: FlutterEngineProvider) = apply { this.provider = provider }

        fun sendLifecycleEvent(send: Boolean) = apply { sendLifecycleEvent = send }

        fun build() = FlutterBoostSetupOptions(provider, sendLifecycleEvent)
    }
}
