package sg.bigo.stalar.util

import com.eltator.appbuilder.isDevEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppEnvTest {

    @After
    fun tearDown() {
        System.clearProperty("stalar.env")
    }

    @Test
    fun shippedSettingsDescribeAProductionBuild() {
        assertEquals(AppEnv.PRODUCTION, AppEnv.envCode)
        assertTrue(AppEnv.isProduction)
        assertFalse(debugEnabled)
        assertEquals("https://stats.store.example/", AppEnv.setting("statsHost"))
    }

    @Test
    fun environmentSettingDecidesWhatCallersSee() {
        for ((name, code) in listOf("test" to 1, "dev" to 2, "prerelease" to 4, "production" to 0)) {
            System.setProperty("stalar.env", name)
            assertEquals(code, AppEnv.envCode)
            assertEquals(code, appEnv)
            assertEquals(listOf(code == 0, code == 1, code == 2, code == 4),
                    listOf(AppEnv.isProduction, AppEnv.isTest, AppEnv.isDev, AppEnv.isPreRelease))
            assertEquals(code == 2, isDevEnv)
        }
    }
}
