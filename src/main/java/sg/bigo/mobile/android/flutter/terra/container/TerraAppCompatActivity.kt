/*
 * FlutterBoost activity that shows a Flutter route on a transparent background, using a cached
 * engine that outlives the activity. The route and params come from FlutterBoost first, then from
 * the "$libraryUri" and "$params" extras, and the route finally defaults to "/". createIntent
 * builds the launch intent and returns null on any failure.
 */
package sg.bigo.mobile.android.flutter.terra.container

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.eltator.framework.common.utils.Utils
import com.obvador.app.platform.bridge.DebugLogger
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

open class TerraAppCompatActivity : FlutterBoostActivity() {

    private fun configureStatusBarForFullscreenFlutterExperience() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = 0
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun getUrl(): String {
        // The backslash escapes Kotlin string templating, so the extra key is literally
        // "$libraryUri".
        return super.getUrl() ?: intent.getStringExtra("\$libraryUri") ?: "/"
    }

    override fun getUrlParams(): Map<String, Any?> {
        return super.getUrlParams() ?: bundleToMap(intent.getBundleExtra("\$params"))
    }

    /**
     * If super.onCreate or the status bar setup throws, the activity closes instead of crashing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            configureStatusBarForFullscreenFlutterExperience()
        } catch (error: Exception) {
            finish()
        }
    }

    companion object {
        fun createIntent(uri: String?, params: Map<String, Any?>, uniqueId: String?): Intent? {
            return try {
                // destroyEngineWithActivity(false) keeps the cached engine alive after this
                // activity is destroyed.
                FlutterBoostActivity.CachedEngineIntentBuilder(TerraAppCompatActivity::class.java)
                    .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                    .destroyEngineWithActivity(false)
                    .url(uri)
                    .urlParams(params)
                    .uniqueId(uniqueId)
                    .build(Utils.getContext())
            } catch (error: Throwable) {
                DebugLogger.withTag("TerraAppCompatActivity")
                    .error(error, "createIntent error!")
                // Callers must handle null, which means the intent could not be built.
                null
            }
        }
    }
}
