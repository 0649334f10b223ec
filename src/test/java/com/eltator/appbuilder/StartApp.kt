/*
 * Runs as a JUnit test only to drive and inspect the app. It prepares the local server and the IM
 * service, builds MainActivity from an intent chosen by start.uri, follows one started activity if
 * the app opens one, and then reports the result. Between stages the main looper's clock is
 * advanced in three-second steps, so posted and delayed work can run.
 */
package com.eltator.appbuilder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.obvador.app.platform.bridge.Navigator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app in Robolectric, its host here (see the README): the local server with every host
 * setting and the gateway's app pointed at it, the manifest's content providers and the IM service
 * (the host's part, [TestServer]), then the real StalarApplication from the manifest and
 * MainActivity, optionally opened with the deep link or native route given as -Dstart.uri. It
 * prints the activity that shows and its view tree, writes a PNG of its window to
 * target/start-app.png, and prints the paths that the local server received and the number of
 * crash records.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * idleFor moves the looper's clock forward by three seconds and runs every task posted with a
     * delay up to that point.
     */
    private fun runLooper() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun start() {
        // Uses hosts rather than base, so the storage is left to start the way the app starts it;
        // statsHost is set in this file only.
        val base = TestServer.hosts()
        System.setProperty("stalar.statsHost", base)
        println("local server: $base")
        // Made before the activity, so the app's bind to IMService receives this service's binder.
        val im = TestServer.imService()
        val uri = System.getProperty("start.uri").orEmpty()
        val launch = if (uri.isEmpty() || uri.startsWith("native://")) Intent(Intent.ACTION_MAIN)
        else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).create()
        println("created: ${main.get().javaClass.name}")
        // Dumped after create and before start, to show the first layout.
        dump(main.get().window.decorView, "")
        var activity: Activity = main.start().resume().visible().get()
        runLooper()
        // Runs after the looper, so the app's request to start the service has already been
        // recorded.
        TestServer.startIMService(im)
        if (uri.startsWith("native://")) Navigator.instance.open(activity, uri, null)
        // Robolectric only records started intents. An explicit intent names its class, while an
        // implicit one, such as a deep link, is resolved through the package manager's intent
        // filters. Only the first queued intent is followed.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { next ->
            val target = next.component?.className
                ?: activity.packageManager.resolveActivity(next, 0)?.activityInfo?.name
            if (target != null) {
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, next).setup().get()
                runLooper()
            }
        }
        println("showing: ${activity.javaClass.name}")
        dump(activity.window.decorView, "")
        val png = File("target/start-app.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        png.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: ${png.absolutePath}")
        runLooper()
        // Real time for threads other than the main looper to finish their requests to the server
        // before the counts are printed.
        Thread.sleep(3000)
        val server = TestServer.server
        // Counts requests per encoded path; for example, two calls to the same path print as that
        // path=2.
        println("received: " + server.requests.groupingBy { it.requestUrl?.encodedPath }.eachCount())
        println("crash records: ${server.crashReports.size}")
    }

    private fun dump(view: View, indent: String) {
        // getResourceEntryName throws for ids that are not resources, such as ids generated at run
        // time, so those views print without a name.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" }.orEmpty()
        println("$indent${view.javaClass.simpleName}$id$text")
        // Children are printed depth first, each level indented by two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
