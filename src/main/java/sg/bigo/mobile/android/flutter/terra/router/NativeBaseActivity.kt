/*
 * Base activity for native pages in the Flutter route stack. It reports each lifecycle step with a
 * route description built from the subclass's URL and params, and passes activity results to
 * registered listeners. It can also overlay a transparent TerraFragment dialog in a container on
 * the window's decor view. The dialog uses its URI as fragment tag, so showFlutterDialogWithUri
 * and popFlutterDialog must be given the same string.
 */
package sg.bigo.mobile.android.flutter.terra.router

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.obvador.app.platform.bridge.RouteLifecycleReporter
import com.obvador.app.platform.bridge.StatusBarHelper
import com.obvador.app.platform.bridge.SystemChromeHelper
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.systemchannels.PlatformChannel.SystemChromeStyle
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener
import sg.bigo.mobile.android.flutter.terra.R
import sg.bigo.mobile.android.flutter.terra.container.TerraFragment

abstract class NativeBaseActivity : AppCompatActivity() {

    /**
     * Every onActivityResult is offered to these listeners. One that returns true is removed
     * afterwards, so it acts once.
     */
    @JvmField
    val listeners : MutableList<ActivityResultListener> = mutableListOf()

    /**
     * The last style set through setSystemChromeStyle; popFlutterDialog applies it again.
     */
    @JvmField
    var systemChromeStyle: SystemChromeStyle = SystemChromeHelper.defaultStyle()

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The explicit iterator lets a handled listener be removed mid-loop. Removing it from the
        // list directly would throw ConcurrentModificationException.
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                iterator.remove()
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.flutter_dialog_container) as? TerraFragment
        val terraFragment = fragment
        if (terraFragment != null) {
            // A dialog fragment that is attached and not destroyed takes the back press. Otherwise
            // the activity handles it normally, unless isBackIntercepted is true, in which case
            // the press is dropped.
            if (terraFragment.isAdded && terraFragment.lifecycle.currentState !== Lifecycle.State.DESTROYED) {
                terraFragment.onBackPressed()
            } else if (!isBackIntercepted) {
                super.onBackPressed()
            }
        } else if (!isBackIntercepted) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper(this).makeStatusBarTransparent()
        SystemChromeHelper.applyStyle(this, systemChromeStyle)
        RouteLifecycleReporter.onCreate(routeInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteLifecycleReporter.onDestroy(routeInfo)
    }

    override fun onPause() {
        super.onPause()
        RouteLifecycleReporter.onPause(routeInfo)
    }

    override fun onResume() {
        super.onResume()
        RouteLifecycleReporter.onResume(routeInfo)
    }

    abstract fun getRouteUrl(): String

    abstract fun getRouteParams(): HashMap<String, String>?

    fun setSystemChromeStyle(systemChromeStyle: SystemChromeStyle) {
        this.systemChromeStyle = systemChromeStyle
        SystemChromeHelper.applyStyle(this, systemChromeStyle)
    }

    open val isBackIntercepted: Boolean
        get() = false

    /**
     * Built anew on every read, so the current getRouteParams result is always used. pageCode is
     * this instance's hashCode as text, for example "12345".
     */
    val routeInfo: HashMap<String, Any>
        get() {
            val params: HashMap<String?, String?> = HashMap()
            val temRouteParams = getRouteParams()
            if (temRouteParams != null) {
                params.putAll(temRouteParams)
            }
            val routeInfo: HashMap<String, Any> = HashMap()
            val pageHashCode = hashCode()
            routeInfo["pageCode"] = pageHashCode.toString()
            routeInfo["routeUrl"] = getRouteUrl()
            routeInfo["params"] = params
            return routeInfo
        }

    fun reportRouteInfo() {
        RouteLifecycleReporter.report(routeInfo)
    }

    fun showFlutterDialogWithUri(uri: String, params: Map<String, Any?>) {
        // The container is created only on the first call. It is attached straight to the decor
        // view, so the dialog lies over the whole window, content view included.
        if (findViewById<View>(R.id.flutter_dialog_container) == null) {
            val container = FrameLayout(this)
            container.id = R.id.flutter_dialog_container
            (window.decorView as ViewGroup).addView(container)
        }
        if (findViewById<View>(R.id.flutter_dialog_container) != null) {
            // The fragment's close callback pops the dialog by its uri tag and then returns false.
            supportFragmentManager.beginTransaction().add(R.id.flutter_dialog_container, TerraFragment.createFragment(uri, params, TransparencyMode.transparent) {
                popFlutterDialog(uri, null)
                false
            }, uri).commit()
        }
    }


    open fun onDialogPopped(uri: String, params: HashMap<String, String>?) {}


    open fun addActivityResultListener(listener: ActivityResultListener) {
        // Adding the same listener twice has no effect, so it is called at most once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun popFlutterDialog(uri: String, params: HashMap<String, String>?): Boolean {
        // The activity's own chrome style is restored before anything is removed.
        SystemChromeHelper.applyStyle(this, systemChromeStyle)
        val container = findViewById<View>(R.id.flutter_dialog_container)
        if (container != null) {
            val decorView = (window.decorView as? ViewGroup)
            decorView?.removeView(container)
        }
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(uri)
        if (fragment != null) {
            // commitAllowingStateLoss lets the pop run even after state is saved. The method
            // returns true and calls onDialogPopped only when a fragment tagged with uri is found.
            // The container view is removed either way.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            onDialogPopped(uri, params)
            return true
        }
        return false
    }
}
