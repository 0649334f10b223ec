/*
 * FlutterBoost fragment that renders with a surface, reattaches platform views before its view is
 * created, and registers that view's box. Closing runs the base finishContainer and then asks
 * onWillClose with the result. The host activity is finished only when the callback returns true.
 * createFragment builds the fragment on a cached engine, opaque by default, and sets the callback
 * on the built instance.
 */
package sg.bigo.mobile.android.flutter.terra.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.obvador.app.platform.bridge.Consumer
import com.obvador.app.platform.bridge.PlatformViewsReattacher
import com.obvador.app.platform.bridge.ViewRegistry
import com.obvador.app.platform.bridge.viewBoxOf
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode

open class TerraFragment : TerraBaseFragment() {

    var onWillClose: Consumer<in Map<String, *>?, Boolean>? = null

    override fun onFinishContainer() {
    }

    override fun finishContainer(result: Map<String, *>?) {
        super.finishContainer(result)
        // `== true` treats a missing callback the same as false, so the activity then stays open.
        if (onWillClose?.invoke(result) == true) {
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 尝试重新attach platform_views
        (flutterEngine?.platformViewsController as? PlatformViewsReattacher)?.reattachAll()
        // The view returned by the base class is registered before it is handed back to the
        // fragment framework.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            ViewRegistry.register(it.viewBoxOf)
        }
    }

    override fun getRenderMode(): RenderMode {
        return RenderMode.surface
    }

    companion object {
        fun createFragment(
            uri: String?,
            params: Map<String, *>,
            mode: TransparencyMode = TransparencyMode.opaque,
            onWillClose: Consumer<in Map<String, *>?, Boolean>? = null
        ): TerraFragment {
            // The builder takes only the url, mode and params, so the close callback is set on the
            // instance after build.
            return (FlutterBoostFragment.CachedEngineFragmentBuilder(TerraFragment::class.java)
                .url(uri)
                .transparencyMode(mode)
                .urlParams(params)
                .build<FlutterBoostFragment>()
                    as TerraFragment)
                .also { it.onWillClose = onWillClose }
        }
    }
}
