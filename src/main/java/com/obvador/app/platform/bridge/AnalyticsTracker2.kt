package com.obvador.app.platform.bridge

import android.content.Context

interface AnalyticsTracker2 {

    val delegate: InterceptorDelegate

    fun init(context: Context)


    fun track(event: String, time:Long, category: String, params: Map<String, String>)

}
