/*
 * Hosts a Flutter page in a TerraFragment. onCreate applies the theme, inflates the layout, lets
 * content draw under a transparent status bar, and opens the fragment unless a subclass opts out.
 * On a fresh start the route uri and params come from intent extras or subclass defaults. A
 * routing preparation runs when no "preObj" extra exists, and the fragment is added under tag
 * "flutter". On recreation the restored fragment is found by that tag instead. Back presses,
 * activity results and permission results are forwarded to the fragment. bundleToMap turns the
 * params bundle into a map of non-null values.
 */
package sg.bigo.mobile.android.flutter.terra.container

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.FlutterStateHolder
import com.obvador.app.platform.bridge.ProcessLifecycleHolder
import com.obvador.app.platform.bridge.TerraFragmentAdapter
import com.obvador.app.platform.bridge.TerraRouting
import sg.bigo.mobile.android.flutter.terra.R

open class FlutterBaseActivity : AppCompatActivity() {

    protected var fragment: TerraFragment? = null

    open fun getDefaultBundle(): Bundle? = null

    open fun getDefaultUri(): String? = null

    open fun shouldOpenFlutterFragment(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is built with it.
        setTheme(R.style.FlutterBaseStyle)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_flutter_base)

        configureStatusBarForFullscreenFlutterExperience()

        if (shouldOpenFlutterFragment()) {
            openFlutterFragment(savedInstanceState)
        }
    }

    fun configureStatusBarForFullscreenFlutterExperience() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 0 is fully transparent, so the Flutter content shows through the status bar.
            statusBarColor = 0
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * 打开Flutter页面
     */
    fun openFlutterFragment(savedInstanceState: Bundle?) {
        val uri =
            intent.getStringExtra("uri") ?: getDefaultUri()
        val bundle =
            intent.getBundleExtra("params") ?: getDefaultBundle()
        // After recreation the FragmentManager restores the fragment itself, so adding a new one
        // here would give two Flutter fragments.
        if (savedInstanceState == null) {
            var preObj = intent.getSerializableExtra("preObj")
            if (preObj == null) {
                val adapter: TerraFragmentAdapter =
                    TerraRouting.createFragmentAdapter(ProcessLifecycleHolder)
                // Precondition: a uri must come from the "uri" extra or getDefaultUri, otherwise
                // this throws NullPointerException.
                preObj = adapter.prepareOpenFlutter(uri!!)
            }
            DebugLogger.withTag("FlutterBaseActivity").warn("savedInstanceState == null, preObj = $preObj")
            fragment = TerraFragment.createFragment(uri, bundleToMap(bundle))
            // Must match the tag looked up in the recreation branch, or fragment stays null after
            // a restore.
            val tag = "flutter"
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.flutter,
                    fragment!!,
                    tag
                )
                .commit()
        } else {
            DebugLogger.withTag("FlutterBaseActivity").warn("savedInstanceState != null")
            fragment = supportFragmentManager.findFragmentByTag("flutter") as TerraFragment?
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Flutter-side state is restored and saved together with the activity's own instance
        // state.
        FlutterStateHolder.instance.restoreState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        FlutterStateHolder.instance.saveState()
    }

    // Delegating FlutterFragment methods.
    // 为了适配Activity返回按键的点击事件
    override fun onBackPressed() {
        // super is not called, so the activity closes only if the fragment handles the back press
        // that way; with no fragment, back does nothing.
        fragment?.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

/**
 * A null bundle gives an empty map, and keys with null values are dropped because the map holds
 * non-null values, e.g. {a=1, b=null} gives {a=1}.
 */
fun bundleToMap(bundle: Bundle?): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    if (bundle == null) return map
    val keySet = bundle.keySet()
    for (key in keySet) {
        // The untyped Bundle.get is deprecated, but it is needed here to read values of any type.
        @Suppress("DEPRECATION")
        val value: Any = bundle[key] ?: continue
        map[key] = value
    }
    return map
}
