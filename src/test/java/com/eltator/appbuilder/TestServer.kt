package com.eltator.appbuilder

import android.content.pm.PackageManager
import com.eltator.localserver.LocalServer
import org.robolectric.RuntimeEnvironment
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
 * app's crash module, a late unit, would start it first).
 */
object TestServer {
    val server = LocalServer()
    val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    private val url = server.start()
    private val appSecret = server.addGatewayApp(AppEnv.appKey, keys)
    val base: String
        get() = hosts().also { StorageTest.TestStorage.start() }

    /** Points the settings here as [base] does, without starting the storage (the test storage's own start). */
    fun hosts(): String = url.also {
            for (host in listOf("apiHost", "reportHost", "trackingHost", "imApHost", "storageHost", "feedbackHost", "crashHost", "pushHost", "klaviyoHost")) {
                System.setProperty("stalar.$host", it)
            }
            System.setProperty("stalar.appSecret", appSecret)
            System.setProperty("stalar.imPrivateKey", Base64.getEncoder().encodeToString(keys.private.encoded))
            // the app started before: its start's HTTP setting again, with the shop API here
            HttpManager.setHttpConfig(HttpConfig(baseUrl = it))
        }

    init {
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
