/*
 * Application class that sets up shared services in a fixed order. attachBaseContext installs the
 * exception handler, app info and unit container. onCreate initialises SDKs in every process, and
 * the network, image and service stack only in the main process. onFirstActivityCreate runs the
 * late work once, including a device report that waits up to ten seconds for two Firebase ids
 * before sending one analytics event. The companion holds the single instance and the last memory
 * trim level.
 */
package com.eltator.appbuilder

import android.app.Application
import android.content.Context
import android.media.MediaDrm
import android.os.SystemClock
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.installations.FirebaseInstallations
import com.obvador.app.platform.bridge.ActivityLifecycleTracker
import com.obvador.app.platform.bridge.AppInfo2
import com.obvador.app.platform.bridge.AppLogger
import com.obvador.app.platform.bridge.AppScopes
import com.obvador.app.platform.bridge.AppUnitContainer
import com.obvador.app.platform.bridge.BuildFlags
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DeviceInfoProvider
import com.obvador.app.platform.bridge.DeviceSecurity
import com.obvador.app.platform.bridge.EnvProvider
import com.obvador.app.platform.bridge.HttpConfig
import com.eltator.framework.http.HttpManager
import com.obvador.app.platform.bridge.FrescoInitializer
import com.obvador.app.platform.bridge.Navigator
import com.obvador.app.platform.bridge.ProcessUtils
import com.obvador.app.platform.bridge.SdkConfig
import com.obvador.app.platform.bridge.SdkInitializer
import com.obvador.app.platform.bridge.ServiceStarter
import com.obvador.app.platform.bridge.SessionManager
import com.obvador.app.platform.bridge.StartupInitializer
import com.obvador.app.platform.bridge.bytesToHex
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.eltator.appbuilder.init.AppSaasPrefs
import com.eltator.framework.common.utils.Utils
import java.util.UUID
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import sg.bigo.ThirdPartySdkManager
import sg.bigo.http.GsonUtil
import sg.bigo.http.ShopperHttpManager
import sg.norvino.StatisManager

class StalarApplication : Application() {
    /**
     * Set in the constructor, so getApp works before attachBaseContext or onCreate run.
     */
    init {
        instance = this
    }

    /**
     * Built on first access from appInfo, so reading it before attachBaseContext assigns appInfo
     * throws UninitializedPropertyAccessException.
     */
    val appUnitContainer: AppUnitContainer by lazy { AppUnitContainer(appInfo) }

    // Widevine DRM scheme UUID
    private val appUuid = UUID(
        -1301668207276963122L, -6645017420763422227L
    )
    private lateinit var appInfo: AppInfo2
    private var initialized = false;
    var launchTime = 0L

    override fun attachBaseContext(base: Context) {
        // Installed first, so failures later in startup already pass through
        // handleUncaughtException. appInfo is assigned next, before the lazy container is first
        // touched.
        installExceptionHandler()
        appInfo = AppInfo2(this)

        appUnitContainer.attachContext(base)

        launchTime = SystemClock.elapsedRealtime()
        super.attachBaseContext(base)

        // Runs only after super.attachBaseContext, so the base context is already attached to the
        // application.
        appUnitContainer.onAppCreate(base)
    }

    override fun onCreate() {
        AppLogger.logEvent("Application.onCreate start")
        super.onCreate()
        Utils.init(this);

        // Debug builds use log level 4 with crash protection off. Other builds use level 3 with
        // crash protection on.
        val config = SdkConfig(
            logLevel = if (BuildFlags.isDebug) 4 else 3,
            crashProtection = !BuildFlags.isDebug
        )

        SdkInitializer.init(this, config)

        StartupInitializer.start(this)

        // Secondary processes stop after the shared SDK and startup initialisation. The lifecycle
        // tracker, image loader, HTTP setup, services, third-party SDKs and early units exist only
        // in the main process.
        if (ProcessUtils.isMainProcess(this)) {
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            FrescoInitializer.initialize()

            ShopperHttpManager.init(object : EnvProvider {
                override fun provideEnv(): String {
                    return envName
                }
            })
            HttpManager.setHttpConfig(HttpConfig(baseUrl = sg.bigo.stalar.util.apiHost))
            ServiceStarter.start()

            ThirdPartySdkManager.init()

            appUnitContainer.initEarlyUnits()
        }

        AppLogger.logEvent("Application.onCreate end")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Saved before dispatching, so units that react to the level can already read it from
        // trimLevel.
        trimLevel = level
        appUnitContainer.dispatchTrimLevel(level)
    }

    private fun trackStartPage() {
        // Reports a View event with page and page_referer both set to start.
        StatisManager.report(
            "View", "",
            hashMapOf("page" to "start", "page_referer" to "start")
        )
    }

    private fun installExceptionHandler() {
        // The previous default handler is captured so that non-timeout exceptions can still be
        // passed on to it.
        val h = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            Thread.UncaughtExceptionHandler { t, e ->
                handleUncaughtException(
                    h,
                    t,
                    e
                )
            })
    }

    open fun onFirstActivityCreate() {
        // Repeated calls do nothing. The flag is set before initLateUnits, so a throw there is not
        // retried on a later call.
        if (initialized) return
        AppLogger.logEvent("onFirstActivityCreate init start")
        initialized = true;
        appUnitContainer.initLateUnits()

        // Called for its side effects; the id itself is not used here
        SessionManager.session().currentId()
        trackStartPage()
        reportDeviceChangeEvent()

        Navigator.setHome(MainActivity::class.java)

        AppLogger.logEvent("onFirstActivityCreate init end")
    }

    companion object {
        private var instance: StalarApplication? = null

        @JvmField
        var trimLevel = -1

        /**
         * Throws NullPointerException if no StalarApplication has been constructed in this
         * process.
         */
        fun getApp(): StalarApplication = instance!!

        private fun handleUncaughtException(
            h: Thread.UncaughtExceptionHandler?,
            t: Thread,
            e: Throwable
        ) {
            // A TimeoutException from any thread is only logged and never reaches the previous
            // handler. Every other throwable is forwarded, and nothing happens if there was no
            // previous handler.
            if (e is TimeoutException) {
                Log.e("StalarApplication", "TimeoutException occurs:$e")
                Log.e(
                    "StalarApplication",
                    "FinalizeWatchDogDaemon thread has been dead!"
                )
            } else {
                h?.uncaughtException(t, e)
            }
        }
    }

    private fun reportDeviceChangeEvent() {
        // Device info is reloaded, and the new id saved, only when the stored id differs from the
        // current session id. Example: stored A with session B runs load and saves B. Stored B
        // with session B keeps the cached info.
        var deviceInfo = DeviceInfoProvider.cached()
        val oldDeviceId = AppSaasPrefs.appDeviceId
        if (oldDeviceId != SessionManager.session().currentId()) {
            deviceInfo = DeviceInfoProvider.load(this)
            AppSaasPrefs.appDeviceId = SessionManager.session().currentId()
        }

        val security = DeviceSecurity
        val installed = security.checkXposed()
        AppScopes.appScope.launch {
            // Nothing is reported if deviceInfo is still null after the cache read and any reload.
            if (deviceInfo == null) return@launch

            val installIdTask = FirebaseInstallations.getInstance().id

            val analyticsIdTask =
                FirebaseAnalytics.getInstance(this@StalarApplication).appInstanceId

            // Waits at most 10 seconds for both Firebase id tasks to complete
            withTimeoutOrNull(10_000) {
                var successCount = 0
                // close runs when the shared counter reaches 2, so the flow ends once both
                // completion listeners have fired, on success or failure. collect suspends until
                // then. If 10 seconds pass first, the timeout cancels the flow and the report goes
                // on with whatever ids are ready.
                val completionFlow = callbackFlow<Any> {
                    installIdTask.addOnCompleteListener {
                        successCount++
                        if (successCount == 2) this.close()
                    }

                    analyticsIdTask.addOnCompleteListener {
                        successCount++
                        if (successCount == 2) this.close()
                    }
                    awaitClose {
                        DebugLogger.my("StalarApplication").log("successCount $successCount")
                    }
                }
                completionFlow.collect()
            }

            // Each value is computed on its own. An id that cannot be read becomes "error" instead
            // of stopping the report.
            val params = hashMapOf(
                "mac" to deviceInfo.getMac(),
                "android_id" to deviceInfo.androidId,
                "xposed_installed" to installed.toString(),
                "rooted" to security.rooted.toString(),
                "drm_id" to try {
                    // Any exception from creating MediaDrm with appUuid or from reading
                    // deviceUniqueId gives "error". Otherwise the bytes are hex-encoded.
                    MediaDrm(
                        this@StalarApplication.appUuid
                    ).getPropertyByteArray("deviceUniqueId").bytesToHex()
                } catch (e: Exception) {
                    "error"
                },
                "support_gms" to (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(this@StalarApplication) == 0).toString(),
                "firebase_install_id" to try {
                    // Reading result throws if the task failed or had not finished before the
                    // timeout, which gives "error". A null result gives an empty string.
                    installIdTask.result ?: ""
                } catch (e: Exception) {
                    "error"
                },

                "firebase_analytics_id" to try {
                    analyticsIdTask.result ?: ""
                } catch (e: Exception) {
                    "error"
                },
                "suspect_emulator" to security.abiList.contains("x86").toString(),
                "abi_list" to security.abiList
            )
            DebugLogger.my("StalarApplication").log("device info $params")
            // Sent as one JSON string under DeviceCreate. A null serialisation sends an empty
            // string.
            StatisManager.trackEvent(
                "DeviceCreate", "", "data",
                GsonUtil.toJson(params) ?: ""
            )
        }

    }


}
