/*
 * Test helpers that play Dart on the terra channels. start sets up the terra container and a
 * FlutterBoost engine and returns the engine's DartExecutor. ofApp returns the executor of the
 * engine the app's start already made. call sends a MethodCall as if from Dart and blocks until
 * its Reply is answered or the wait runs out.
 */
package sg.bigo.mobile.android.flutter.terra

import android.os.Looper
import com.eltator.framework.common.ContextProvider
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import com.obvador.app.platform.bridge.ClientProfile
import com.obvador.app.platform.bridge.ProcessLifecycleHolder
import com.obvador.app.platform.bridge.TerraConfig
import com.obvador.app.platform.bridge.addHttpProvider
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewsController
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What Dart gets back for one call. */
class Reply : MethodChannel.Result {
    /**
     * Volatile because the answer may be set on a different thread from the one polling it in
     * call.
     */
    @Volatile var answered = false
    var value: Any? = null
    var errorCode: String? = null
    var notImplemented = false

    /**
     * Each outcome stores its data before setting answered, so a reader that sees answered as true
     * also sees the data.
     */
    override fun success(result: Any?) { value = result; answered = true }
    /**
     * Only the code is kept; the message and details are dropped.
     */
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { this.errorCode = errorCode; answered = true }
    override fun notImplemented() { notImplemented = true; answered = true }
}

/** Plays the Dart side of the terra channels on the stand-in engine. */
object DartSide {
    /** Starts the terra container as the Flutter unit does, and gives the engine's messenger. */
    fun start(): DartExecutor {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        // One plain OkHttpClient and no per-module clients.
        val clients = object : ClientProfile {
            override val module = OkHttpClient()
            override val modules = emptyMap<String, OkHttpClient>()
        }
        val config = TerraConfig.Builder().addHttpProvider(clients).build(RuntimeEnvironment.getApplication())
        val engine = FlutterBoostSetupOptions.Builder().flutterEngineProvider { context ->
            FlutterEngine(context, null, FlutterInjector.instance().flutterJNIFactory.provideFlutterJNI(),
                PlatformViewsController(), null, true, false)
        }.sendLifecycleEvent(true).build()
        ProcessLifecycleHolder.init(config, engine)
        // The !! throws if FlutterBoost made no engine.
        return FlutterBoost.instance().engine!!.dartExecutor
    }

    /** The messenger of the engine that the app's start made (the Flutter unit). */
    fun ofApp(): DartExecutor = FlutterBoost.instance().engine!!.dartExecutor

    /** A Dart call on [channel]; waits (running the main looper) until it is answered. */
    fun DartExecutor.call(channel: String, method: String, args: Any? = null, waitMillis: Long = 5000): Reply {
        val reply = Reply()
        sendFromDart(channel, MethodCall(method, args), reply)
        val end = System.currentTimeMillis() + waitMillis
        // Runs the main looper each round because answers can be posted to it. On timeout the
        // Reply comes back unanswered for the caller to check.
        while (!reply.answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!reply.answered) Thread.sleep(10)
        }
        return reply
    }
}
