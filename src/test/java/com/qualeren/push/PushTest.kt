/*
 * Tests the app's push handling against the shared server: binding the FCM token to the signed-in
 * user, showing FCM payloads as notifications, handling clicks and opened links, and the Klaviyo
 * path. Before each test the shared long link is up, which also puts the app in the foreground. A
 * Dart handler on the app's engine records every terra_channel call and answers it with resCode 0.
 * Server records are shared by all tests, so checks look for matching entries or count from an
 * offset taken before acting.
 */
package com.qualeren.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.eltator.appbuilder.MainActivity
import com.eltator.appbuilder.TestServer
import com.eltator.baseui.util.AppLifecycle
import com.eltator.service.LongLinkTest.LongLink
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import com.obvador.app.platform.bridge.FcmPushService
import com.obvador.app.platform.bridge.LoginInfo
import com.obvador.app.platform.bridge.ServiceStarter
import com.qualeren.push.core.PushChannelCenter
import com.qualeren.push.service.FCMService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sg.bigo.mobile.android.flutter.terra.DartSide
import sg.bigo.mobile.android.flutter.terra.DartSide.call
import sg.bigo.service.BloomreachServiceProxy
import sg.bigo.service.KlaviyoServiceProxy
import java.util.concurrent.CopyOnWriteArrayList

/** Push, started with the app's late units: the FCM token bound to the user, messages, notifications and their clicks, Klaviyo. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TestServer.server
    private val toDart = CopyOnWriteArrayList<Pair<String, Any?>>()

    @Before
    fun setUp() {
        // the Klaviyo config that ships with the app (read once, on the proxy's first use)
        System.setProperty("stalar.sdkConfig.Klaviyo", "{\"publicApiKey\":\"pk-store\"}")
        LongLink.awaitLink()
        val dart = DartSide.ofApp()
        dart.setDartHandler("terra_channel") { call, result -> toDart += call.method to call.arguments; result.success(hashMapOf("resCode" to 0)) }
        // Marks Dart initialized, so native calls reach the handler instead of being held.
        dart.call("terra_channel", "terra_channel://initialized")
    }

    /**
     * A fresh FCMService per call, created through Robolectric so its onCreate has run.
     */
    private fun fcmService() = Robolectric.buildService(FCMService::class.java).create().get()

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * The arguments of every recorded call on route, each cast to a map.
     */
    private fun dartHeard(route: String) = toDart.filter { it.first == route }.map { it.second as Map<*, *> }

    @Test
    fun theFcmTokenIsBoundToTheDeviceAndReboundOnSignInAndOut() {
        assertTrue(PushChannelCenter().pushChannelList.single() is FcmPushService)
        // no one is signed in (an earlier test may have left a login)
        ServiceStarter.getLoginManager().logout()
        // the calls since [from]: a bind of the token for [uid], or an unbind of [uid]
        val called = { from: Int, path: String, uid: String ->
            server.pushTokenCalls.drop(from).any { it.first == path && it.second["uid"].asString == uid && (path == "token/unbind" || it.second["token"].asString == "fcm-1" && it.second["channel"].asString == "fcm") }
        }
        FcmPushService.onTokenReceived(Tasks.forResult("fcm-1"))
        // When signed out, the token is bound under uid "0".
        LongLink.waitFor { called(0, "token/bind", "0") }

        ServiceStarter.getLoginManager().updateUserInfo(LoginInfo("u-5", "ct-5", null, "five@example.com", 1))
        LongLink.waitFor { server.pushTokens.values.any { it["uid"].asString == "u-5" && it["token"].asString == "fcm-1" } }
        // The offset makes the sign-out checks see only calls made after signing in.
        val signedIn = server.pushTokenCalls.size
        ServiceStarter.getLoginManager().logout()
        // Signing out unbinds u-5 and binds the token to uid 0 again.
        LongLink.waitFor { called(signedIn, "token/unbind", "u-5") && called(signedIn, "token/bind", "0") }
        // the device's notification switch went to the shop API with each bind
        assertTrue(server.openPush.isNotEmpty())
    }

    @Test
    fun aPushIsShownAsTheAppsNotificationTellsDartAndItsClickRunsItsActionAndOpensItsPage() {
        // action is JSON text inside the payload, and pushId 41 becomes the notification's id.
        val payload = "{\"pushId\":41,\"title\":\"Sale\",\"subtitle\":\"Half off\",\"bizType\":\"promo\",\"action\":\"{\\\"jumpUrl\\\":\\\"stalar://test\\\",\\\"taskId\\\":\\\"t-1\\\"}\"}"
        fcmService().handleIntent(Intent().putExtra("payload", payload))
        val shown = notifications().getNotification(41)
        assertEquals("Sale", shown.extras.getString("android.title"))
        assertEquals("default", shown.channelId)
        // The report to Dart is posted to the main looper, so the looper is run before reading
        // toDart.
        shadowOf(Looper.getMainLooper()).idle()
        val info = dartHeard("pigeons://PageBridge/flutterOnPushMessage").map { it["pushInfo"] as Map<*, *> }.last()
        // pushId reaches Dart as a Long, and the action arrives parsed into a map.
        assertEquals(listOf(41L, "Sale", "t-1"), listOf(info["pushId"], info["title"], (info["action"] as Map<*, *>)["taskId"]))

        // The click's intent is taken from the notification's PendingIntent and aimed at
        // MainActivity, which then starts with it.
        val click = shadowOf(shown.contentIntent).savedIntent.setClass(app, MainActivity::class.java)
        Robolectric.buildActivity(MainActivity::class.java, click).setup()
        LongLink.waitFor { ShadowLog.getLogsForTag("TestPushAction").isNotEmpty() && dartHeard("pigeons://PageBridge/flutterOnPushClick").isNotEmpty() }
        // The jumpUrl goes to Dart as a deep link.
        assertEquals("stalar://test", dartHeard("pigeons://CacheBridge/flutterHandleDeeplink").last()["url"])
    }

    @Test
    fun anOpenedPushRunsOnlyTheActionsThatItsLinkNames() {
        val payload = "{\"pushId\":43,\"action\":\"{\\\"jumpUrl\\\":\\\"stalar://home\\\"}\"}"
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("stalar://home")).putExtra("is_push", 1).putExtra("payload", payload)).setup()
        LongLink.waitFor { ShadowLog.getLogsForTag("PushManager").any { it.msg == "start current test" } }
        // The action that logs under TestPushAction does not run for this link.
        assertTrue(ShadowLog.getLogsForTag("TestPushAction").isEmpty())
    }

    @Test
    fun aPushThatAsksToShowOnlyInTheBackgroundIsNotShownInTheForeground() {
        // the long link's start brought the app to the foreground
        assertTrue(AppLifecycle.foreground)
        // msgShowCondition 1 asks for the notification only while the app is in the background.
        val payload = "{\"pushId\":42,\"title\":\"Quiet\",\"action\":\"{\\\"jumpUrl\\\":\\\"stalar://home\\\",\\\"msgShowCondition\\\":1}\"}"
        fcmService().handleIntent(Intent().putExtra("payload", payload))
        assertNull(notifications().getNotification(42))
    }

    @Test
    fun klaviyoTakesTheTokenItsPushesAndEventsAndBloomreachIsOff() {
        assertNull(BloomreachServiceProxy.service)
        val service = fcmService()
        // The new token goes to Klaviyo with the public key set in setUp.
        service.onNewToken("fcm-k")
        LongLink.waitFor { server.klaviyoCalls.any { it.first == "/client/push-tokens/" && it.second == "pk-store" && "fcm-k" in it.third.toString() } }

        // The _k entry marks the message as Klaviyo's, and title and body make up the
        // notification.
        val message = RemoteMessage.Builder("shop@fcm").addData("_k", "{\"c\":\"c-1\"}").addData("title", "New in").addData("body", "Look").build()
        service.onMessageReceived(message)
        assertEquals("New in", notifications().allNotifications.last().extras.getString("android.title"))
        shadowOf(Looper.getMainLooper()).idle()
        // Dart hears of the message under the name Klaviyo.
        assertTrue(dartHeard("pigeons://PageBridge/flutterOnPushMessage").any { it["name"] == "Klaviyo" && it["title"] == "New in" })

        val klaviyo = KlaviyoServiceProxy.service!!
        // Opening a Klaviyo notification is expected to be tracked as an $opened_push event
        // carrying c-1.
        klaviyo.trackIntent(Intent().putExtra("com.klaviyo._k", "{\"c\":\"c-1\"}").putExtra("com.klaviyo.title", "New in"))
        klaviyo.logEvent("Added to cart", hashMapOf("sku" to "s-1"))
        LongLink.waitFor {
            val events = server.klaviyoCalls.filter { it.first == "/client/events/" }.map { it.third.toString() }
            events.any { "\$opened_push" in it && "c-1" in it } && events.any { "Added to cart" in it && "s-1" in it }
        }
    }
}
