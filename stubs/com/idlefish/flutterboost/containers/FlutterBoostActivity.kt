// Stand-in for flutter_boost's FlutterBoostActivity (flutter_boost is not served): a container
// page on the shared engine. There is no drawing: the page shows a plain view naming its route.
package com.idlefish.flutterboost.containers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import java.io.Serializable

/**
 * A plain Activity that shows its url as text, unlike flutter_boost's FlutterActivity subclass,
 * which draws the Dart page on the cached engine; the builder's background mode and engine setting
 * are only stored as extras.
 */
open class FlutterBoostActivity : Activity() {

    open fun getUrl(): String? = intent.getStringExtra(EXTRA_URL)

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    open fun getUrlParams(): Map<String, Any?>? = intent.getSerializableExtra(EXTRA_URL_PARAM) as Map<String, Any?>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = getUrl() })
    }

    class CachedEngineIntentBuilder(private val activityClass: Class<out FlutterBoostActivity>) {
        private val extras = Bundle()

        fun backgroundMode(mode: FlutterActivityLaunchConfigs.BackgroundMode) =
            apply { extras.putString("background_mode", mode.name) }

        fun destroyEngineWithActivity(destroy: Boolean) = apply { extras.putBoolean("destroy_engine_with_activity", destroy) }

        fun url(url: String?) = apply { extras.putString(EXTRA_URL, url) }

        fun urlParams(params: Map<String, Any?>) = apply { extras.putSerializable(EXTRA_URL_PARAM, HashMap(params) as Serializable) }

        fun uniqueId(uniqueId: String?) = apply { extras.putString("unique_id", uniqueId) }

        fun build(context: Context): Intent = Intent(context, activityClass).putExtras(extras)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_URL_PARAM = "url_param"
    }
}
