package com.eltator.appbuilder.bridge

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.eltator.appbuilder.TestServer
import com.eltator.baseui.util.AppLifecycle
import com.eltator.framework.log.db.LogDbManager
import com.eltator.framework.storage.StorageTest
import com.eltator.service.LongLinkTest.LongLink
import com.obvador.app.platform.bridge.ServiceStarter
import io.flutter.embedding.engine.dart.DartExecutor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sg.bigo.mobile.android.flutter.terra.DartSide
import sg.bigo.mobile.android.flutter.terra.DartSide.call
import sg.bigo.mobile.android.flutter.terra.container.FlutterBaseActivity
import sg.bigo.sp.DevPrefs
import sg.bigo.stalar.util.apiHost

/** Dart's calls of the native bridges that the app's start (the Flutter unit) registered. */
@RunWith(RobolectricTestRunner::class)
class BridgesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's own DartExecutor, on which the registered bridges answer.
     */
    private val dart: DartExecutor = DartSide.ofApp()

    private fun bridge(route: String, args: Any? = hashMapOf("code" to 0)) = dart.call("terra_channel", "pigeons://$route", args)

    /**
     * Fails the test when a reply's value is not a map.
     */
    private fun map(value: Any?) = value as Map<*, *>

    @Test
    fun theSystemBridgeAnswersFromTheDeviceAndRefusesWhatOnlyIosDoes() {
        val shop = hashMapOf("domain" to "https://shop.store.example")
        bridge("SystemBridge/nativeSetCookie", hashMapOf("domain" to shop["domain"], "cookies" to hashMapOf("sid" to "s-1", "lang" to "en")))
        assertEquals(mapOf("sid" to "s-1", "lang" to "en"), map(bridge("SystemBridge/nativeGetCookie", shop).value)["cookies"])
        bridge("SystemBridge/nativeDeleteCookie", hashMapOf("domain" to shop["domain"], "keys" to arrayListOf("sid")))
        // A deleted key still reads back, with an empty value, while the other cookie is kept.
        assertEquals(mapOf("sid" to "", "lang" to "en"), map(bridge("SystemBridge/nativeGetCookie", shop).value)["cookies"])

        Settings.Global.putInt(app.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1)
        // The global setting comes back as a Long, so the expected value is 1L.
        assertEquals(1L, map(bridge("SystemBridge/nativeGetAlwaysFinishActivity").value)["value"])
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        // Screen brightness is read on a scale of 0 to 255, so 51 / 255 gives 0.2.
        assertEquals(0.2, map(bridge("SystemBridge/nativeGetBrightness").value)["brightness"] as Double, 0.001)

        bridge("SystemBridge/nativeShowToast", hashMapOf("content" to "saved"))
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
        // Compared with AppLifecycle's own flag, so the test holds whether or not the app is in
        // the foreground.
        assertEquals(AppLifecycle.foreground, map(bridge("SystemBridge/nativeActivityIsForeground").value)["value"])

        // An iOS-only call is refused with errorCode "-1".
        assertEquals("-1", bridge("SystemBridge/nativeGetTrackingStatus").errorCode)
    }

    @Test
    fun theEnvBridgeTellsDartTheAppsSettingsAndWhenAContainerSavesOrRestoresItsState() {
        val env = map(bridge("StalarEnvBridge/nativeGetStalarEnv").value)
        assertEquals(app.packageName, map(env["stalarInfo"])["packageName"])
        // The expected API host is the app's apiHost value, and the build is a release build and
        // not a dev one.
        assertEquals(listOf(true, false, apiHost, "https://store.example/storefront/graph/2024-01/graphql.json"),
            map(env["envConfig"]).let { listOf(it["isRelease"], it["isDev"], it["apiHost"], it["storefrontDomain"]) })
        assertEquals("store", map(map(env["runtimeConfig"])["buildInfo"])["flavor"])
        assertEquals("official", map(env["channelInfo"])["channel"])
        assertEquals("Android", map(env["deviceInfo"])["platform"])

        val toDart = mutableListOf<String>()
        // Records each method that the app sends to Dart and answers it with resCode 0.
        dart.setDartHandler("terra_channel") { call, result -> toDart += call.method; result.success(hashMapOf("resCode" to 0)) }
        val container = Robolectric.buildActivity(FlutterBaseActivity::class.java, Intent().putExtra("uri", "flutter://page/home")).setup()
        // Tells the native side that Dart is ready, as Dart does once it has started.
        dart.call("terra_channel", "terra_channel://initialized")
        container.saveInstanceState(android.os.Bundle())
        // Opening the container sent nothing to Dart on this channel; saving its state sent just
        // this one call.
        assertEquals(listOf("pigeons://StalarEnvBridge/flutterOnSaveInstanceState"), toDart)
    }

    @Test
    fun theLoginFromDartIsWhatTheAppReadsAndSigningOutClearsIt() {
        // loginType is a Long, the type in which Dart's integers arrive.
        val login = hashMapOf("uid" to "u-9", "customerToken" to "ct-9", "account" to "a@example.com", "loginType" to 1L)
        bridge("LoginBridge/nativeSetUserInfo", login)
        assertEquals("u-9", ServiceStarter.getLoginManager().loginInfo?.uid)
        bridge("LoginBridge/nativeLogout")
        assertFalse(ServiceStarter.getLoginManager().isLoggedIn)
        // nativeSaveUserInfo takes the same login, wrapped under "loginInfo".
        bridge("LoginBridge/nativeSaveUserInfo", hashMapOf("loginInfo" to login))
        assertTrue(ServiceStarter.getLoginManager().isLoggedIn)
        // The device id that the bridge returns is the secure ANDROID_ID setting.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a-1")
        assertEquals(mapOf("deviceId" to "a-1"),
            bridge("LoginBridge/nativeGetDeviceId").value)
        // A login map without its fields is refused with "-1".
        assertEquals("-1", bridge("LoginBridge/nativeSetUserInfo", hashMapOf<String, Any>()).errorCode)
    }

    @Test
    fun theDebugToolKeepsTheCountryCodesAndUploadsTheLogsAsAFeedback() {
        bridge("DebugToolBridge/nativeSetDebugCountryCode", hashMapOf("countryCode" to "SG"))
        assertEquals("SG", DevPrefs.debugCountryCode.getValue())
        // Switching on the web log is refused.
        assertEquals("-1", bridge("DebugToolBridge/nativeWebLogSwitch", hashMapOf("value" to true)).errorCode)

        // The log upload needs the IM long link to be up and the test storage to be started.
        LongLink.awaitLink()
        StorageTest.TestStorage.start()
        // Waits up to 20000 for the reply, since the upload goes to the server first.
        val reply = dart.call("terra_channel", "pigeons://DebugToolBridge/nativeUploadLog", hashMapOf("code" to 0), 20000)
        // The reply carries the bridge's success message.
        assertEquals("上传日志成功", map(reply.value)["errMsg"])
        // The upload ends in a "/report" gateway call whose body holds the feedback text.
        assertTrue(TestServer.server.gatewayCalls.any { it.first == "/report" && "debug上传日志" in it.second })
    }

    @Test
    fun theOtherBridgesOpenWhatDartAsksForAndKeepWhatItReports() {
        // A Flutter container on screen gives the bridges an activity from which to start others.
        val activity = Robolectric.buildActivity(FlutterBaseActivity::class.java, Intent().putExtra("uri", "flutter://page/home")).setup().get()
        // Takes the next started intent, from the application or else from the activity.
        val started = { shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity }

        assertEquals(true, map(bridge("ShareBridge/nativeShareText", hashMapOf("text" to "look")).value)["shared"])
        val sheet = started()
        // Sharing text starts a chooser that wraps the text intent.
        assertEquals(Intent.ACTION_CHOOSER, sheet.action)
        assertEquals("look", sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        bridge("WebViewBridge/nativeOpenMarket", hashMapOf("url" to "market://details?id=x"))
        // A market URL given by Dart is opened as it is, and not replaced by the app's own market
        // page.
        assertEquals("market://details?id=x", started().dataString)
        bridge("WebViewBridge/nativeOpenIntent", hashMapOf("url" to "intent://scan/#Intent;scheme=zxing;package=com.scan;end"))
        // The package named in an `intent:` link is kept.
        assertEquals("com.scan", started().`package`)
        bridge("WebViewBridge/nativeOpenIntent", hashMapOf("url" to "intent:#Intent;component=${app.packageName}/com.eltator.appbuilder.RouteDebugActivity;end"))
        // The component named in an `intent:` link is dropped, even when it names an activity of
        // this app.
        assertEquals(null, started().component)
        bridge("PermissionBridge/nativeGoSettings", hashMapOf("type" to 1L))
        // Settings of type 1 open this app's details page, addressed by a "package:" URI.
        assertEquals("package:${app.packageName}", started().dataString)
        bridge("DialPhoneBridge/nativeDial", hashMapOf("phone" to "6512345678"))
        assertEquals("tel:6512345678", started().dataString)

        val param = bridge("StatReportBridge/nativeAddCustomParam", hashMapOf("key" to "entry", "value" to "web"))
        // Adding a custom parameter is answered with no error code.
        assertTrue(param.answered && param.errorCode == null)
        assertTrue(bridge("ReportBridge/nativeReportRequest", hashMapOf("url" to "https://shop.store.example/cart", "costTime" to 120L, "httpCode" to "200")).answered)
        // Of the keys "a" and "", only "a" comes back, with an empty value.
        assertEquals(mapOf("a" to ""), map(bridge("SettingsBridge/nativeConfigsForKeys", hashMapOf("keys" to arrayListOf("a", ""))).value)["configs"])
        bridge("ExceptionReportBridge/nativeReportLog", hashMapOf("tag" to "dart", "message" to "cart opened"))
        // The log line is written to the log database away from this thread, so the test polls for
        // it.
        val stored = { runBlocking { LogDbManager.queryLogs(1000) }.any { it.text == "cart opened" } }
        // Polls at most 200 times with a 20 ms sleep each, about 4 s.
        repeat(200) {
            if (!stored()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        assertTrue(stored())
    }
}
