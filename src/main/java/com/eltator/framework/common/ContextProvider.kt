/*
 * Stores the provider's Context in a static field when the provider is created and passes it to
 * Utils.init.
 */
package com.eltator.framework.common

import android.content.Context
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.common.utils.Utils

class ContextProvider: SdkInitProvider() {
    companion object {
        @JvmField
        internal var appContext: Context? = null
    }

    override fun onCreate(): Boolean {

        DebugLogger.withTag("ContextProvider").log("onCreate $context")
        appContext = context
        // Non-null asserted, so a null context here throws before true is returned.
        Utils.init(context!!)
        return true
    }


}
