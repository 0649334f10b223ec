/*
 * Drives MainActivity through Robolectric the way a user or another app would start it: a plain
 * launch, a shop's smart link that resolves to a deep link, a link of the app's own scheme, and
 * the debug route pages. Each test prepares the app's hosts through TestServer before the activity
 * starts its units. Each test also talks to the Dart side through a "terra_channel" handler on
 * DartSide.ofApp, which records what native sends and answers in Dart's place. Work that finishes
 * off the main thread is awaited by idling the main looper between short real sleeps.
 */
package com.eltator.appbuilder

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import com.obvador.app.platform.bridge.Navigator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sg.bigo.mobile.android.flutter.terra.DartSide
import sg.bigo.mobile.android.flutter.terra.DartSide.call
import sg.bigo.mobile.android.flutter.terra.container.TerraFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherTest {
    @Test
    fun theLauncherShowsTheSplashUntilItsLogoIsSetOverTheFlutterHomePage() {
        // Read only for its side effect, and before buildActivity, so the units the activity
        // starts already see the local server.
        TestServer.base
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        assertNotNull(activity.findViewById<View>(R.id.rl_splash_container))
        // isRunning is already true after create alone, before start or resume.
        assertEquals(true, MainActivity.isRunning())

        controller.start().resume().visible()
        // Up to 300 rounds, about three seconds of real time at most, because the splash goes only
        // after work done off the main thread posts back.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeps only while the splash is still attached; once it is removed, the remaining
            // rounds just idle.
            if (activity.findViewById<View>(R.id.rl_splash_container) != null) Thread.sleep(10)
        }
        assertNull(activity.findViewById<View>(R.id.rl_splash_container))
        // In this environment the Flutter container's fragment shows as a TextView holding the
        // route it opened, so its text names the page.
        val home = activity.supportFragmentManager.findFragmentById(sg.bigo.mobile.android.flutter.terra.R.id.flutter) as TerraFragment
        assertEquals("flutter://page/home", (home.view as TextView).text)
    }

    @Test
    fun aShopsSmartLinkOpensItsDeepLinkAndALinkOfTheAppsSchemeGoesToDart() {
        // Registered before the app starts, so the server can resolve the smart link's code
        // "summer" to this deep link.
        TestServer.server.deepLinks["summer"] = "https://shop.store.example/summer"
        TestServer.base
        val dart = DartSide.ofApp()
        val toDart = mutableListOf<Any?>()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/s/summer"))).setup()
        var opened: Intent? = null
        repeat(300) {
            if (opened == null) {
                shadowOf(Looper.getMainLooper()).idle()
                // The deep link can be started from the activity or from the application context,
                // so both shadows are checked; once it is found, the remaining rounds do nothing.
                opened = shadowOf(controller.get()).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                Thread.sleep(10)
            }
        }
        assertEquals("https://shop.store.example/summer", opened?.dataString)

        // Records the arguments of every native call to Dart and answers each with isFinish true.
        dart.setDartHandler("terra_channel") { call, result -> toDart += call.arguments; result.success(hashMapOf("isFinish" to true)) }
        dart.call("terra_channel", "terra_channel://initialized")
        // Delivered to the running activity through onNewIntent; a link of the app's own scheme is
        // forwarded to Dart with utm "0" instead of being opened natively.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("stalar://page/cart")))
        assertEquals(mapOf("url" to "stalar://page/cart", "utm" to "0"), toDart.last())
    }

    @Test
    fun theFlutterUnitsDebugRoutesOpenTheirPagesWhichAskDartToNavigateAndGoBackToTheRoot() {
        val app = RuntimeEnvironment.getApplication()
        val dart = DartSide.ofApp()
        val toDart = mutableListOf<Any?>()
        // Records each call as a method-to-arguments pair and answers popped false.
        dart.setDartHandler("terra_channel") { call, result -> toDart += call.method to call.arguments; result.success(hashMapOf("popped" to false)) }
        dart.call("terra_channel", "terra_channel://initialized")
        TestServer.base
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Native routes are started from the application context, so the intent is taken from the
        // application's shadow and built into the activity by hand, since Robolectric runs no
        // started activity itself.
        Navigator.instance.open(app, "native://page/test/route_test2", null)
        val test2 = Robolectric.buildActivity(RouteTest2Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        test2.findViewById<View>(R.id.flutter_push)!!.performClick()
        assertEquals("pigeons://NavigationBridge/flutterNavigate" to mapOf("url" to "native://page/web_page",
            "params" to mapOf("url" to "https://www.baidu.com", "loginPageType" to "1")), toDart.last())

        Navigator.instance.open(app, "native://page/test/route_debug", null)
        val debug = Robolectric.buildActivity(RouteDebugActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        debug.findViewById<View>(R.id.test)!!.performClick()
        // The test button starts RouteTestActivity from the debug page itself, while the root
        // button starts MainActivity through the application.
        assertEquals(RouteTestActivity::class.java.name, shadowOf(debug).nextStartedActivity.component?.className)
        debug.findViewById<View>(R.id.root)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
