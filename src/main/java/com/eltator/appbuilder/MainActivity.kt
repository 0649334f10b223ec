package com.eltator.appbuilder

import android.os.Bundle
import sg.bigo.mobile.android.flutter.terra.container.FlutterBaseActivity

/**
 * The launcher and the root of the task: the Flutter home page. Its creation runs the app's late
 * start.
 */
class MainActivity : FlutterBaseActivity() {

    override fun getDefaultUri() = "flutter://page/home"

    override fun onCreate(savedInstanceState: Bundle?) {
        StalarApplication.getApp().onFirstActivityCreate()
        super.onCreate(savedInstanceState)
        running = true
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
