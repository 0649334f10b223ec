package sg.bigo.mobile.android.flutter.terra

import android.util.Log
import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.localserver.LocalServer
import com.google.gson.Gson
import com.obvador.app.platform.bridge.LoginInfo
import com.obvador.app.platform.bridge.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sg.bigo.mobile.android.flutter.terra.DartSide.call
import java.io.File
import com.obvador.app.platform.bridge.EventProvider
import com.obvador.app.platform.bridge.UserInfo
import sg.bigo.kyiv.event.EventProviderBridge

/** Dart calls each terra module on the module channel and reads the reply. */
@RunWith(RobolectricTestRunner::class)
class TerraModulesTest {
    private val dart = DartSide.start()

    private fun module(method: String, args: Any? = null) = dart.call("terra_module", method, args)

    @Test
    fun theKeyValueStoreKeepsTypedValuesPerCategory() {
        val key = mapOf("category" to "cart", "key" to "count")
        module("TerraKVStore/putString", key + ("value" to "3"))
        assertEquals("3", module("TerraKVStore/getValue", key).value)
        assertEquals(true, module("TerraKVStore/containsKey", key).value)
        module("TerraKVStore/putDouble", mapOf("category" to "cart", "key" to "total", "value" to 12.5))
        assertEquals(12.5, module("TerraKVStore/getDouble", mapOf("category" to "cart", "key" to "total")).value)
        module("TerraKVStore/putValue", mapOf("category" to "user", "key" to "age", "value" to 30))
        module("TerraKVStore/removeKey", key)
        assertEquals(false, module("TerraKVStore/containsKey", key).value)

        module("TerraKVStore/deleteKey", mapOf("category" to "cart", "key" to "total"))
        assertEquals(null, module("TerraKVStore/getDouble", mapOf("category" to "cart", "key" to "total")).value)
        assertEquals(30, module("TerraKVStore/getValue", mapOf("category" to "user", "key" to "age")).value)
    }

    @Test
    fun eachLogLevelOfDartLandsAtThatLevel() {
        ShadowLog.clear()
        for (level in listOf("d", "e", "v", "w", "i")) {
            assertTrue(module("TerraLog/$level", mapOf("tag" to "dart", "msg" to level)).answered)
        }
        val levels = ShadowLog.getLogsForTag("dart").associate { it.msg to it.type }
        assertEquals(mapOf("d" to Log.DEBUG, "e" to Log.ERROR, "v" to Log.VERBOSE, "w" to Log.WARN, "i" to Log.INFO), levels)
    }

    @Test
    fun theAppDeviceAndBootModulesDescribeTheApp() {
        assertEquals(RuntimeEnvironment.getApplication().packageName, module("TerraAppInfo/getAppName").value)
        assertEquals("1.0.0", module("TerraAppInfo/getAppVersion").value)
        assertEquals("1", module("TerraAppInfo/getBuildNumber").value)
        assertEquals(1, module("TerraAppInfo/getPlatform").value)
        assertEquals(setOf("language", "country"), (module("TerraDevice/getDeviceInfo").value as Map<*, *>).keys)
        assertEquals(emptyMap<String, String>(), module("TerraAPM/getNativeBootStat", mapOf("container_stat" to false)).value)
    }

    @Test
    fun statisticsEventsNeedANameAndTheUserIsTheSignedInOne() {
        ShadowLog.clear()
        assertEquals(null, module("TerraStat/reportEvent", mapOf("eventName" to "add_cart", "eventValue" to "sku1")).value)
        assertTrue(ShadowLog.getLogsForTag("TerraStat").single().msg.startsWith("event add_cart data sku1"))
        assertEquals("argument error", module("TerraStat/reportEvent", mapOf("eventValue" to "sku1")).errorCode)

        AppFlutterPrefs.loginInfoJson = Gson().toJson(LoginInfo("u1", "token1", null, "a@b.c", 2))
        assertEquals(mapOf("uid" to "u1", "customerToken" to "token1"), module("TerraUserInfo/getUserInfo").value)
        assertEquals("a@b.c", (module("TerraUserInfo/getThirdPartyUserInfo").value as Map<*, *>)["account"])
    }

    @Test
    fun theMixedRouterPopsToTheHomePage() {
        assertEquals(true, module("TerraMixRouter/nativeSetFlutterCanPop").value)
        Navigator.setHome(RoutePage::class.java)
        assertEquals(true, module("TerraMixRouter/nativePopToRoot").value)
        assertEquals(RoutePage::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun httpCallsGoThroughTheAppClientAndAnUnknownMethodIsRefused() {
        LocalServer().use { server ->
            val base = server.start()
            server.files["greeting.txt"] = "hello".toByteArray()
            server.deepLinks["l1"] = "stalar://item/1"
            assertEquals("hello", module("TerraHttp/fetch", mapOf("url" to base + "files/greeting.txt", "method" to "GET")).value)
            val json = module("TerraHttp/fetch", mapOf("url" to base + "link/getLinkInfo", "method" to "POST",
                "bodyType" to "json", "body" to "{\"linkId\":\"l1\"}")).value as String
            assertTrue(json.contains("stalar://item/1"))
            val file = File.createTempFile("upload", ".txt").apply { writeText("log") }
            module("TerraHttp/fetch", mapOf("url" to base + "upload", "method" to "POST", "bodyType" to "file",
                "filePath" to file.path, "fileName" to "log.txt"))
            assertTrue(server.requests.last().body.readUtf8().contains("filename=\"log.txt\""))
        }
        assertEquals("not reg method TerraHttp/delete", module("TerraHttp/delete").errorCode)
    }

    @Test
    fun anEventProviderAnswersItsMethodWithItsEvent() {
        EventProviderBridge(object : EventProvider<UserInfo, Map<*, *>> {
            override val name = "TerraEvent/user"
            override fun provide(arg: Map<*, *>) = UserInfo(arg["uid"] as String, "token-of-" + arg["uid"])
            override fun dispose() {}
        }).registerHandlers()
        assertEquals(mapOf("uid" to "u7", "customerToken" to "token-of-u7"), module("TerraEvent/user", mapOf("uid" to "u7")).value)
    }
}
