/*
 * The Session object is made once and shared. info builds a new Info from the default locale on
 * each call, so a later locale change is seen.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.Utils
import sg.bigo.stalar.util.getAndroidId
import java.util.Locale

/**
 * The app's session on this device.
 */
object SessionManager {
    class Session {
        /** The id of this device, the same across launches. */
        fun currentId(): String = getAndroidId(Utils.getContext())
    }

    /** The language and script of the locale this session runs in. */
    class Info(private val locale: Locale) {
        fun language(): String = locale.language
        fun script(): String = locale.script
    }

    private val session = Session()

    fun session() = session

    fun info() = Info(Locale.getDefault())
}
