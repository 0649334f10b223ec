package com.eltator.appbuilder

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sg.bigo.mobile.android.flutter.terra.container.TerraFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherTest {
    @Test
    fun theLauncherShowsTheSplashUntilItsLogoIsSetOverTheFlutterHomePage() {
        TestServer.base
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        assertNotNull(activity.findViewById<View>(R.id.rl_splash_container))
        assertEquals(true, MainActivity.isRunning())

        controller.start().resume().visible()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<View>(R.id.rl_splash_container) != null) Thread.sleep(10)
        }
        assertNull(activity.findViewById<View>(R.id.rl_splash_container))
        val home = activity.supportFragmentManager.findFragmentById(sg.bigo.mobile.android.flutter.terra.R.id.flutter) as TerraFragment
        assertEquals("flutter://page/home", (home.view as TextView).text)
    }
}
