package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.Utils
import sg.bigo.stalar.util.getAndroidId

/**
 * The app's session on this device.
 */
object SessionManager {
    class Session {
        /** The id of this device, the same across launches. */
        fun currentId(): String = getAndroidId(Utils.getContext())
    }

    private val session = Session()

    fun session() = session
}
