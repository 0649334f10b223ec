package sg.bigo.mobile.android.flutter.terra

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.obvador.app.platform.bridge.Navigator
import com.obvador.app.platform.bridge.UriIntentFactory
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.PluginRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sg.bigo.mobile.android.flutter.terra.container.FlutterBaseActivity
import sg.bigo.mobile.android.flutter.terra.container.TerraAppCompatActivity
import sg.bigo.mobile.android.flutter.terra.container.TerraFragment
import sg.bigo.mobile.android.flutter.terra.router.NativeBaseActivity
import java.io.Serializable

/** A native page of the mixed router, as the app's pages are made. */
class RoutePage : NativeBaseActivity() {
    val popped = mutableListOf<String>()

    override fun getRouteUrl() = "native://page/test/route_page"

    override fun getRouteParams() = hashMapOf("from" to "test")

    override fun onDialogPopped(uri: String, params: HashMap<String, String>?) {
        popped += uri
    }

    fun deliverResult(requestCode: Int) = onActivityResult(requestCode, RESULT_OK, null)
}

@RunWith(RobolectricTestRunner::class)
class TerraContainerTest {

    @Test
    fun theFlutterActivityShowsItsRouteInATerraFragment() {
        DartSide.start()
        val intent = Intent().putExtra("uri", "flutter://page/home").putExtra("params", bundleOf("tab" to "new"))
        val activity = Robolectric.buildActivity(FlutterBaseActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flutter) as TerraFragment
        assertEquals("flutter://page/home", (fragment.view as TextView).text)
        assertEquals(mapOf("tab" to "new"), fragment.requireArguments().getSerializable("url_param"))
    }

    @Test
    fun dartOpensFlutterPagesInAContainerOfTheirOwnAndNativePagesThroughTheRouter() {
        DartSide.start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val delegate = FlutterBoost.instance().delegate
        delegate.pushFlutterRoute(FlutterBoostRouteOptions.Builder().pageName("flutter://page/cart")
            .arguments(mapOf("id" to 7)).uniqueId("u1").build())
        val container = Robolectric.buildActivity(TerraAppCompatActivity::class.java, app.nextStartedActivity).setup().get()
        assertEquals(listOf("flutter://page/cart", mapOf("id" to 7)), listOf(container.getUrl(), container.getUrlParams()))

        Navigator.register(object : UriIntentFactory("native://page/test/route_page") {
            override fun createIntent(context: android.content.Context, extra: Serializable?, key: String?) =
                Intent(context, RoutePage::class.java).putExtra("extra", extra)
        })
        delegate.pushNativeRoute(FlutterBoostRouteOptions.Builder().pageName("native://page/test/route_page")
            .arguments(mapOf("from" to "flutter")).build())
        val page = app.nextStartedActivity
        assertEquals(RoutePage::class.java.name, page.component?.className)
        assertEquals(hashMapOf("from" to "flutter"), page.getSerializableExtra("extra"))

        delegate.pushNativeRoute(FlutterBoostRouteOptions.Builder().pageName("https://shop.example/item/1").build())
        assertEquals(listOf(Intent.ACTION_VIEW, "https://shop.example/item/1"), app.nextStartedActivity.let { listOf(it.action, it.dataString) })
    }

    @Test
    fun aNativePageHostsAFlutterDialogThatBackClosesAndHandsResultsToItsListeners() {
        DartSide.start()
        val page = Robolectric.buildActivity(RoutePage::class.java).setup().get()
        page.showFlutterDialogWithUri("flutter://page/coupon", emptyMap())
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(page.supportFragmentManager.findFragmentByTag("flutter://page/coupon"))

        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(page.supportFragmentManager.findFragmentByTag("flutter://page/coupon"))
        assertNull(page.findViewById(R.id.flutter_dialog_container))
        assertEquals(listOf("flutter://page/coupon"), page.popped)
        assertFalse(page.isFinishing)

        val handled = mutableListOf<Int>()
        val once = PluginRegistry.ActivityResultListener { code, _, _ -> handled += code; true }
        page.addActivityResultListener(once)
        page.addActivityResultListener(once)
        page.deliverResult(1)
        page.deliverResult(2)
        assertEquals(listOf(1), handled)

        page.setSystemChromeStyle(PlatformChannel.SystemChromeStyle(Color.RED, PlatformChannel.Brightness.LIGHT))
        assertEquals(Color.RED, page.window.statusBarColor)

        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
