/*
 * Starts the statistics SDK with the app's key, version name, channel and env tag, then forwards
 * common params and events to StatisStarter. Both forms of trackEvent end in report; the second
 * builds a one-entry map from its key and value.
 */
package sg.norvino

import android.content.Context
import com.obvador.app.platform.bridge.StatisStarter
import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.channel
import sg.bigo.stalar.util.versionName
import sg.norvino.hiidostatis.SaasStatisInit

/**
 * The app's statistics: events with their params, and the params that go with every event, over
 * the statistics SDK that SaasStatisInit starts.
 */
object StatisManager {
    val sdkVersionInfo: String
        get() = StatisStarter.SDK_VERSION

    fun init(context: Context) {
        // An empty appKey is passed to the SDK as null rather than as an empty string.
        SaasStatisInit.INSTANCE.init(AppEnv.appKey.ifEmpty { null }, context, versionName, channel, "", AppEnv.setting("env"))
    }

    fun putCommonParam(key: String, value: String) = StatisStarter.putCommonParam(key, value)

    fun report(eventId: String, label: String, params: Map<String, String>) = StatisStarter.report(eventId, label, params)

    fun trackEvent(eventId: String, label: String, params: Map<String, String>) = report(eventId, label, params)

    fun trackEvent(eventId: String, label: String, key: String, value: String) = report(eventId, label, mapOf(key to value))
}
