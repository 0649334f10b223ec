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
import com.eltator.localserver.LocalServer
import com.obvador.app.platform.bridge.Navigator
import org.junit.AfterClass
import org.junit.BeforeClass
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
 * Starts the app in Robolectric, its host here (see the README): the local server, then the real
 * StalarApplication from the manifest and MainActivity, optionally opened with the deep link or
 * native route given as -Dstart.uri. It prints the activity that shows and its view tree, and
 * writes a PNG of its window to target/start-app.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private val server = LocalServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            val base = server.start()
            System.setProperty("stalar.apiHost", base)
            System.setProperty("stalar.statsHost", base)
            System.setProperty("stalar.reportHost", base)
            System.setProperty("stalar.trackingHost", base)
            println("local server: $base")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    private fun runLooper() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun start() {
        val uri = System.getProperty("start.uri").orEmpty()
        val launch = if (uri.isEmpty() || uri.startsWith("native://")) Intent(Intent.ACTION_MAIN)
        else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).create()
        println("created: ${main.get().javaClass.name}")
        dump(main.get().window.decorView, "")
        var activity: Activity = main.start().resume().visible().get()
        runLooper()
        if (uri.startsWith("native://")) Navigator.instance.open(activity, uri, null)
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
        png.outputStream().use { activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: ${png.absolutePath}")
    }

    private fun dump(view: View, indent: String) {
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" }.orEmpty()
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
