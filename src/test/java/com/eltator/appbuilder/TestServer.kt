/*
 * Holds one local server and one RSA key pair per sandbox, and writes the app's settings as JVM
 * system properties that point at that server. Object initialization starts the server and
 * registers the gateway app. The init block then hands the key pair to every IM access point and
 * reads the tracking key from the manifest. Tests call hosts or base before building activities,
 * call imService before the app binds, and call startIMService after the app's start has requested
 * the service.
 */
package com.eltator.appbuilder

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import com.eltator.imsocket.remote.IMService
import com.eltator.localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import com.eltator.framework.http.HttpManager
import com.eltator.framework.storage.StorageTest
import com.obvador.app.platform.bridge.HttpConfig
import sg.bigo.stalar.util.AppEnv
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64

/**
 * The local server that the shop API, the API statistics, the device tracking, the IM access
 * points, the storage and the feedback server of every test's app are: the SDKs take their host
 * once per process, so each test that starts the app's late units names it first. One key pair is
 * the app's: its public half is the appSecret (the gateway's key and the one that checks the IM
 * server's signs), its private half signs on the IM link. The settings are the JVM's, and each
 * Robolectric sandbox has its own server: touching [base] points them (and the shop client, which
 * is made on its first call) at this one, and starts the storage as the test storage (else the
 * app's crash module, a late unit, would start it first). It also does the host's part that Android
 * does before the launcher: the manifest's content providers ([hosts]) and the IM service
 * ([imService]).
 */
object TestServer {
    val server = LocalServer()
    /**
     * Generated once per object initialization and shared by the gateway app and the IM access
     * points.
     */
    val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    /**
     * start returns the server's base URL, which every host property is then set to.
     */
    private val url = server.start()
    /**
     * Needs the server already started, so it follows url; the returned secret is what the app
     * receives as stalar.appSecret.
     */
    private val appSecret = server.addGatewayApp(AppEnv.appKey, keys)
    val base: String
        get() = hosts().also { StorageTest.TestStorage.start() }

    /**
     * The application for which the providers were last created; a new sandbox brings a new
     * application, and with it a new round of providers.
     */
    private var providersOf: Application? = null

    /** Points the settings here as [base] does, without starting the storage (the test storage's own start). */
    fun hosts(): String = url.also {
            providers()
            for (host in listOf("apiHost", "reportHost", "trackingHost", "imApHost", "storageHost", "feedbackHost", "crashHost", "pushHost", "klaviyoHost")) {
                System.setProperty("stalar.$host", it)
            }
            System.setProperty("stalar.appSecret", appSecret)
            // getEncoded on an RSA private key gives its PKCS#8 bytes, which are stored here
            // Base64-encoded.
            System.setProperty("stalar.imPrivateKey", Base64.getEncoder().encodeToString(keys.private.encoded))
            // the app started before: its start's HTTP setting again, with the shop API here
            HttpManager.setHttpConfig(HttpConfig(baseUrl = it))
        }

    /**
     * Creates each content provider that the manifest declares, as Android does before the app's
     * onCreate (Robolectric creates none), once per app, the highest initOrder first.
     */
    private fun providers() {
        val app = RuntimeEnvironment.getApplication()
        // An identity comparison: the same application object means its providers already exist.
        if (app === providersOf) return
        providersOf = app
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty().sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
    }

    /**
     * Makes the IM service that the app binds ([ServiceController.create]); after the late start,
     * [startIMService] hands it the start that the app asked for.
     */
    fun imService(): ServiceController<IMService> {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildService(IMService::class.java).create().also {
            // Registers the service's binder, so a bindService call to this component is answered
            // with it.
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, IMService::class.java), it.get().onBind(null))
        }
    }

    fun startIMService(service: ServiceController<IMService>) {
        val app = RuntimeEnvironment.getApplication()
        // Idling first lets the app's pending startService calls be recorded.
        shadowOf(Looper.getMainLooper()).idle()
        // Pulls started services off the queue until it reaches the IMService one; other services
        // popped along the way are dropped, and first throws if none was started.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == IMService::class.java.name }
        // Hands the app's own start intent to onStartCommand with flags 0 and start id 1.
        service.withIntent(started).startCommand(0, 1)
    }

    init {
        // Runs after server, keys, url and appSecret are set, because Kotlin runs property
        // initializers and init blocks in text order.
        server.accessPoints.forEach {
            it.appPublicKey = keys.public
            it.privateKey = keys.private
        }
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        server.trackingKey = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.eltator.tracksdk.security.key")!!
    }
}
