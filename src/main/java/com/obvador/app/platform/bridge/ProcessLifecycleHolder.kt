/*
 * Keeps process-wide state in a companion object: the app callback, a task scope, a dispatcher and
 * a lifecycle observer. init must run first. It installs the callback, starts background tasks
 * when enabled, initializes debug flags, and registers the observer with ProcessLifecycleOwner,
 * which then stores 0 on start and 2 on stop under terraAppLifecycle.
 */
package com.obvador.app.platform.bridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.idlefish.flutterboost.FlutterBoostSetupOptions

class ProcessLifecycleHolder {
    companion object {
        private var appCallback: AppCallback? = null
        /**
         * Created once, when the companion object is first used, not by init.
         */
        private val taskScope = TaskScopeProvider.instance.create()

        fun getAppCallback() = appCallback

        fun setAppCallback(t: AppCallback?) {
            appCallback = t
        }

        fun onProcessLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
            DebugLogger.log("processLifecycleObserver onStateChanged $event")
            when (event) {
                Lifecycle.Event.ON_START -> {
                    DebugFlags.store("terraAppLifecycle", 0)
                }
                Lifecycle.Event.ON_STOP -> {
                    DebugFlags.store("terraAppLifecycle", 2)
                }
                else -> {}
            }
        }

        private val lifecycleObserver =
            LifecycleEventObserver { owner, event -> onProcessLifecycleChanged(owner, event) }

        fun getLifecycleObserver() = lifecycleObserver

        fun getTaskScope() = taskScope

        private val dispatcher = ModuleRegistry.listener

        fun getDispatcher() = dispatcher

        fun init(option: TerraConfig, flbOptions: FlutterBoostSetupOptions) {
            // Without a callback in the options a NoopCallback is used, so getInstance succeeds
            // after any init.
            setAppCallback(
                AppCallbackImpl(
                    option.callback ?: NoopCallback(), option.flag
                )
            )

            if (option.enabled) {
                BackgroundTasks.start()
            }

            DebugFlags.init(option.application, flbOptions)

            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        }

        /**
         * Throws until init or setAppCallback has stored a non-null callback.
         */
        fun getInstance(): AppCallback {
            if (getAppCallback() == null) {
                throw RuntimeException("should call init first")
            }
            return getAppCallback()!!
        }
    }
}
