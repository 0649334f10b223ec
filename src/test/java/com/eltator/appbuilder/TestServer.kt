package com.eltator.appbuilder

import android.content.pm.PackageManager
import com.eltator.localserver.LocalServer
import org.robolectric.RuntimeEnvironment

/**
 * The local server that the API statistics, the device tracking and the IM access points of every
 * test's app go to: the first two SDKs take their host once per process, so each test that starts
 * the app's late units names it first.
 */
object TestServer {
    val server = LocalServer()
    val base: String = server.start().also {
        System.setProperty("stalar.reportHost", it)
        System.setProperty("stalar.trackingHost", it)
        System.setProperty("stalar.imApHost", it)
        System.setProperty("stalar.storageHost", it)
        System.setProperty("stalar.feedbackHost", it)
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        server.trackingKey = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.eltator.tracksdk.security.key")!!
    }
}
