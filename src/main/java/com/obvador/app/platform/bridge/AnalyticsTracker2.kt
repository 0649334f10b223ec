/*
 * Analytics contract: set up with a Context, record timed and categorised events, and supply an
 * OkHttp interceptor.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import okhttp3.Interceptor as InterceptorDelegate

interface AnalyticsTracker2 {

    val delegate: InterceptorDelegate

    fun init(context: Context)


    fun track(event: String, time:Long, category: String, params: Map<String, String>)

}
