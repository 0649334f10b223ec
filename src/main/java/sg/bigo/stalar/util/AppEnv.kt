/*
 * Holds the app's environment and build settings, read from a bundled properties file in which a
 * system property can replace any value. Every getter reads through setting, so only the loaded
 * file is cached, and a change to a system property shows on the next read. Top-level values turn
 * some settings into numbers and flags, and the object's helper methods hand the same values to
 * Java callers.
 */
package sg.bigo.stalar.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.eltator.framework.common.utils.ApkUtils
import com.eltator.framework.common.utils.Utils
import java.io.File
import java.util.Properties

/**
 * The app's build and environment settings, read in one place: `stalar-env.properties`, which
 * ships with the code, where a system property `stalar.<key>` takes the place of a value.
 */
object AppEnv {
    const val PRODUCTION = 0
    const val TEST = 1
    const val DEV = 2
    const val PRE_RELEASE = 4

    /**
     * Loaded once, on first use; if the resource is absent, the stream is null and the Properties
     * stay empty, so every lookup falls to the default in setting.
     */
    private val settings: Properties by lazy {
        Properties().apply {
            AppEnv::class.java.getResourceAsStream("/stalar-env.properties")?.use { load(it) }
        }
    }

    /**
     * The system property wins: with stalar.env set to dev, setting("env") gives "dev" whatever
     * the file says, and a key found in neither place gives an empty string.
     */
    fun setting(key: String): String = System.getProperty("stalar.$key") ?: settings.getProperty(key, "")

    /** 0 production, 1 test, 2 dev, 4 pre-release. */
    @JvmStatic
    val envCode: Int
        get() = when (setting("env")) {
            "test" -> TEST
            "dev" -> DEV
            "prerelease" -> PRE_RELEASE
            else -> PRODUCTION
        }

    /**
     * Each flag recomputes envCode, so an unknown or absent env tag counts as production.
     */
    @JvmStatic val isProduction get() = envCode == PRODUCTION
    @JvmStatic val isTest get() = envCode == TEST
    @JvmStatic val isDev get() = envCode == DEV
    @JvmStatic val isPreRelease get() = envCode == PRE_RELEASE

    val appKey get() = setting("appKey")
    val appSecret get() = setting("appSecret")

    /** The storage's key and secret for debug builds. */
    val keyTest get() = setting("keyTest")
    val secretTest get() = setting("secretTest")

    /** The app's id on the in-house services (IM, feedback). */
    val appId get() = setting("appId")
    val appName get() = setting("appName")
    fun getEnvTag() = setting("env")

    /** The app's identity (appId, appKey, appSecret, appName, env tag) is part of these settings. */
    fun getConfig() = this

    fun getEnvIndex() = envCode

    /**
     * debugEnabled is the top-level value below; it is true only when the debug setting reads
     * "true", in any letter case.
     */
    fun isDebug() = debugEnabled

    /**
     * This only names a file under the context's cache directory; nothing is created on disk here.
     */
    fun cacheDir(name: String) = File(Utils.getContext().cacheDir, name)
}

val appEnv get() = AppEnv.envCode
val debugEnabled get() = AppEnv.setting("debug").toBoolean()
val apiHost get() = AppEnv.setting("apiHost")
/**
 * toInt throws NumberFormatException when buildId is absent or not a number, since an absent key
 * reads as empty text.
 */
val buildId get() = AppEnv.setting("buildId").toInt()
/**
 * toLong has the same failure as buildId when buildTime is absent or not numeric.
 */
val buildTime get() = AppEnv.setting("buildTime").toLong()
val versionName get() = ApkUtils.versionName
val sdkVersion get() = AppEnv.setting("sdkVersion")
val channel get() = AppEnv.setting("channel")
/**
 * adReportMode fails the same way as buildId on non-numeric text.
 */
val adReportMode get() = AppEnv.setting("adReportMode").toInt()
val packageName3: String get() = Utils.getContext().packageName

/**
 * orEmpty turns a null Android id into an empty string.
 */
@SuppressLint("HardwareIds")
fun getAndroidId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
