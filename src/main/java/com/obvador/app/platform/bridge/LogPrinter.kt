/*
 * Sends each level to the Logcat method of the same level, with tag and throwable unchanged; a
 * null text becomes an empty string, and a null throwable is accepted by each Log call.
 */
package com.obvador.app.platform.bridge

import android.util.Log

/**
 * Prints OopsLogger's lines to Logcat.
 */
class LogPrinter : Logger2 {
    override fun debug(tag: String, text: String?, error: Throwable?) { Log.d(tag, text.orEmpty(), error) }
    override fun info(tag: String, text: String?, error: Throwable?) { Log.i(tag, text.orEmpty(), error) }
    override fun warn(tag: String, text: String?, error: Throwable?) { Log.w(tag, text.orEmpty(), error) }
    override fun error(tag: String, text: String?, error: Throwable?) { Log.e(tag, text.orEmpty(), error) }
    override fun wtf(tag: String, text: String?, error: Throwable?) { Log.wtf(tag, text.orEmpty(), error) }
}
