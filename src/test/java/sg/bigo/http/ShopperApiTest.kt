/*
 * Checks ShopperApi against the shared test server: each route's data or API error code, and the
 * shopper-* headers built from the stored login and app settings. It also checks that plugin
 * configs fetched by ThirdPartySdkManager.init take effect only at the next init.
 */
package sg.bigo.http

import android.os.Looper
import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.framework.common.ContextProvider
import com.eltator.framework.common.utils.DeviceUtils
import com.eltator.framework.http.HttpManager
import com.eltator.appbuilder.TestServer
import com.google.gson.JsonObject
import com.obvador.app.platform.bridge.HttpConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.bigo.ThirdPartySdkManager
import sg.bigo.sp.AppPrefs
import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.apiHost

@RunWith(RobolectricTestRunner::class)
class ShopperApiTest {
    // ShopperApi.api is built once a process, on the first call: the shop API is the shared server's.
    private val server = TestServer.server.also { TestServer.base }

    @Before
    fun startApp() {
        // What the app's start does (StalarApplication.onCreate), now that the server is named; the
        // shop client and its store are the app's (they are made once a process).
        Robolectric.setupContentProvider(ContextProvider::class.java)
        // Points HttpManager at apiHost, the shared server's address.
        HttpManager.setHttpConfig(HttpConfig(baseUrl = apiHost))
    }

    @Test
    fun everyRouteSendsTheShopHeadersAndGivesTheReplyOrTheApiError() = runBlocking {
        // The stored login supplies the customer id and token headers checked below.
        AppFlutterPrefs.loginInfoJson = "{\"uid\":\"u-1\",\"customerToken\":\"ct-1\"}"
        server.deepLinks["campaign-1"] = "stalar://page/home"

        val token = ShopperApi.api.getToken("app-1")
        assertEquals(server.tokens["app-1"], token.data)
        // An empty appId comes back as API error code 400, not as an exception.
        assertEquals("400", ShopperApi.api.getToken("").code)
        assertEquals("stalar://page/home", ShopperApi.api.getLinkInfo(AppLinkReq("campaign-1")).data!!.deepLink)
        // An unknown campaign gives 404 with no data.
        ShopperApi.api.getLinkInfo(AppLinkReq("other")).let { assertEquals("404", it.code); assertNull(it.data) }
        ShopperApi.api.reportDeviceInfo(ReportDeviceInfoReq(openPush = 1))
        // openPush is stored under this device's id.
        assertEquals(1, server.openPush[DeviceUtils.getDeviceId()])

        // Headers of the first getToken request, whose path carries appId as a query.
        val headers = server.requests.first { it.path == "/common/getToken?appId=app-1" }.headers
        assertEquals(AppEnv.setting("storeId"), headers["shopper-storeId"])
        assertEquals("1", headers["shopper-osType"])
        assertEquals("u-1", headers["shopper-customerId"])
        assertEquals("ct-1", headers["shopper-customerAccessToken"])
        assertEquals("shopper", headers["shopper-app"])
        assertEquals("1.0.0", headers["shopper-marketVersion"])
        assertEquals("1.0.0", headers["shopper-clientVersionName"])
    }

    @Test
    fun pluginConfigsFetchedAtOneStartAreUsedAtTheNext() {
        server.plugins += JsonObject().apply { addProperty("pluginType", "klaviyo"); addProperty("open", 1); addProperty("config", "{}") }

        // The first init starts fetching plugin configs, which are stored in AppPrefs when they
        // arrive.
        ThirdPartySdkManager.init()
        val deadline = System.currentTimeMillis() + 10_000
        // Runs the main looper for up to 10 s until the fetched configs are stored.
        while (AppPrefs.pluginInfo.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The configs fetched during this init are not applied to it.
        assertNull(ThirdPartySdkManager.pluginInfoMap["klaviyo"])

        ThirdPartySdkManager.init()
        // The next init reads the stored configs, so klaviyo is now open.
        assertEquals(1, ThirdPartySdkManager.pluginInfoMap["klaviyo"]!!.open)
    }
}
