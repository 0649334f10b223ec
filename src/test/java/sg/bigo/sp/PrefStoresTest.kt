/*
 * Robolectric tests that write through the app's preference stores, then open the same files
 * afresh to check that each value sits in the expected file under the expected key with its type
 * intact. The second reader is a BasePrefs over the file name, and the fallback passed to it fixes
 * the type read back. Other tests cover parsing of the Flutter common config, the debug
 * environment index checks, and an entry stored with the wrong type.
 */
package sg.bigo.sp

import com.eltator.appbuilder.init.AppFlutterPrefs
import com.eltator.appbuilder.init.AppSaasPrefs
import com.eltator.appbuilder.util.ReferrerSp
import com.eltator.framework.common.ContextProvider
import com.obvador.app.platform.bridge.FlutterPrefsReader
import com.obvador.app.platform.bridge.openPreferences
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.bigo.stalar.sp.BasePrefs

@RunWith(RobolectricTestRunner::class)
class PrefStoresTest {

    @Before
    fun startApp() {
        // Runs before each test, so every store the tests touch is opened after this provider is
        // set up.
        Robolectric.setupContentProvider(ContextProvider::class.java)
    }

    /** A new store over the file [name], as another reader or a later start of the app opens it. */
    private fun <T : Any> readAgain(name: String, key: String, fallback: T): T =
        BasePrefs { openPreferences(name, 0) }.SharedPrefKey(key, fallback).getValue()

    @Test
    fun eachStoreKeepsItsValuesUnderTheNamesItsReadersUse() {
        AppPrefs.pluginInfo = "[{\"pluginType\":\"klaviyo\"}]"
        DevPrefs.deviceIdMutable = true
        DevPrefs.debugCountryCode.setValue("SG")
        AppFlutterPrefs.serverStorefrontAccessToken = "token-1"
        AppSaasPrefs.appDeviceId = "device-1"
        ReferrerSp.gpReferrer = "utm_source=store"
        DebugEnvPrefs.overwallEnvIndex = "3"
        LocationPrefs.SharedPrefKey("city", "").setValue("Singapore")

        // Each line names the file and key a store must use; a wrong file or key returns the empty
        // fallback and fails.
        assertEquals("[{\"pluginType\":\"klaviyo\"}]", readAgain("app_pref", "plugin_info", ""))
        assertEquals(true, readAgain("terra.dev_pref", "KeyDeviceIdChangerSwitch", false))
        assertEquals("SG", readAgain("terra.dev_pref", "key_debug_country_code", ""))
        assertEquals("token-1", readAgain("terra.default", "serverStorefrontAccessToken", ""))
        assertEquals("device-1", readAgain("terra.msg_global_config", "app_device_id", ""))
        assertEquals("utm_source=store", readAgain("referer_pref", "gp_referrer", ""))
        assertEquals("3", readAgain("terra.api_env", "overwall_env_index", ""))
        assertEquals("Singapore", readAgain("location_pref", "city", ""))

        // bytes that are no UTF-8 text come back as stored
        val bytes = byteArrayOf(0, -1, -128, 127)
        // The empty array fallback selects the byte-array type, and assertArrayEquals compares
        // contents rather than references.
        LocationPrefs.SharedPrefKey("bytes", ByteArray(0)).setValue(bytes)
        assertArrayEquals(bytes, readAgain("location_pref", "bytes", ByteArray(0)))
    }

    @Test
    fun flutterConfigIsReadBackByItsReader() {
        AppFlutterPrefs.appCommonConfig = "{\"schemaWhitelist\":[\"stalar\",\"https\"]}"
        // The schemaWhitelist entries come back in their stored order.
        assertEquals(listOf("stalar", "https"), FlutterPrefsReader.readItems())

        AppFlutterPrefs.appCommonConfig = "not json"
        // Text that does not parse gives null instead of throwing.
        assertEquals(null, FlutterPrefsReader.readConfig())
    }

    @Test
    fun debugEnvironmentIndexDecidesTheChosenEnvironment() {
        assertFalse(DebugEnvPrefs.hasEnvIndex())
        // Written straight into terra.api_env under env_index, so hasEnvIndex must see it through
        // the file.
        BasePrefs { openPreferences("terra.api_env", 0) }.SharedPrefKey("env_index", "").setValue("2")
        assertTrue(DebugEnvPrefs.hasEnvIndex())
        // With "2" stored, only the index-two check is true.
        assertEquals(listOf(false, true, false),
                listOf(DebugEnvPrefs.isEnvIndexOne(), DebugEnvPrefs.isEnvIndexTwo(), DebugEnvPrefs.isEnvIndexThree()))
    }

    @Test
    fun aValueStoredWithAnotherTypeFallsBackToTheDefaultAndIsDropped() {
        // commit writes an Int at once under the key the String property reads.
        openPreferences("terra.default", 0).edit().putInt("serverStoreTimezone", 8).commit()
        assertEquals("Europe/London", AppFlutterPrefs.serverStoreTimeZone)
        // Reading the mismatched entry also removes it from the file.
        assertFalse(openPreferences("terra.default", 0).contains("serverStoreTimezone"))
    }
}
