package com.eltator.appbuilder

import android.os.Bundle
import android.view.ViewGroup
import com.eltator.appbuilder.databinding.LayoutSplashBinding
import com.obvador.app.platform.bridge.SplashLogo
import sg.bigo.mobile.android.flutter.terra.container.FlutterBaseActivity

/**
 * The launcher and the root of the task: the Flutter home page, under the splash until its logo is
 * shown. Its creation runs the app's late start.
 */
class MainActivity : FlutterBaseActivity() {

    override fun getDefaultUri() = "flutter://page/home"

    override fun onCreate(savedInstanceState: Bundle?) {
        StalarApplication.getApp().onFirstActivityCreate()
        super.onCreate(savedInstanceState)
        running = true
        val splash = LayoutSplashBinding.inflate(layoutInflater)
        addContentView(splash.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        SplashLogo.loadLogo(splash.ivLogo) { (splash.root.parent as ViewGroup?)?.removeView(splash.root) }
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    companion object {
        private var running = false

        @JvmStatic
        fun isRunning() = running
    }
}
