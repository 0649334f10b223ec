package com.obvador.app.platform.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.bigo.mobile.android.flutter.terra.DartSide
import sg.bigo.mobile.android.flutter.terra.DartSide.call
import sg.bigo.mobile.android.flutter.terra.RoutePage

@RunWith(RobolectricTestRunner::class)
class TerraChannelTest {

    @Test
    fun dartCallsReachTheirHandlersAndNativeCallsWaitUntilDartIsReady() {
        val dart = DartSide.start()
        TerraChannel.registerHandler("pigeons://TestBridge/nativeEcho", object : BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) = callback.success(json)
        })
        assertEquals(mapOf("a" to 1), dart.call("terra_channel", "pigeons://TestBridge/nativeEcho", mapOf("a" to 1)).value)
        // A url with no registered handler is expected to fail with code "-5".
        assertEquals("-5", dart.call("terra_channel", "pigeons://TestBridge/nativeNone").errorCode)

        val toDart = mutableListOf<Any?>()
        // Plays Dart's handler for native calls and records each call's arguments.
        dart.setDartHandler("terra_channel") { call, result ->
            toDart += call.arguments
            when (call.method) {
                "pigeons://Page/flutterShow" -> result.success("shown")
                "pigeons://Page/flutterNull" -> result.success(null)
                "pigeons://Page/flutterFail" -> result.error("E1", "failed", null)
                else -> result.notImplemented()
            }
        }
        val answers = mutableListOf<Any?>()
        val callback = object : BridgeResult {
            override fun success(data: Any?) { answers += data }
            override fun error(msg: String?, code: Int) { answers += "$code $msg" }
        }
        TerraChannel.callOrQueue("pigeons://Page/flutterShow", "queued", callback)
        // Dart has not yet said it is initialized, so the call is held and nothing is answered.
        assertEquals(emptyList<Any?>(), answers)
        // The initialized call is answered and releases the held call, whose reply is expected
        // before this returns.
        assertTrue(dart.call("terra_channel", "terra_channel://initialized").answered)
        assertEquals(listOf<Any?>("shown"), answers)

        TerraChannel.callOrQueue("pigeons://Page/flutterNull", null, callback)
        TerraChannel.callOrQueue("pigeons://Page/flutterFail", null, callback)
        TerraChannel.callOrQueue("pigeons://Page/flutterGone", null, callback)
        // Expected mapping: a null success becomes code -3, a Dart error becomes code -1 with
        // Dart's code as the message, and notImplemented becomes code -2 naming the url.
        assertEquals(listOf("shown", "-3 invoke get res must not be null", "-1 E1",
            "-2 Not Implemented!! pigeons://Page/flutterGone"), answers)

        // a native page of the mixed route stack tells Dart what becomes of it
        toDart.clear()
        val page = Robolectric.buildActivity(RoutePage::class.java).setup().get()
        assertEquals(listOf("onCreate", "onResume"), toDart.map { (it as Map<*, *>)["event"] })
        val routeInfo = (toDart[0] as Map<*, *>)["routeInfo"] as Map<*, *>
        // pageCode is the activity's hashCode as a string.
        assertEquals(listOf("native://page/test/route_page", page.hashCode().toString(), mapOf("from" to "test")),
            listOf(routeInfo["routeUrl"], routeInfo["pageCode"], routeInfo["params"]))
    }
}
