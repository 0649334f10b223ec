/*
 * Caches the app context, package name and a hex MD5 of the first signing signature, each computed
 * on first use and then reused through the getters.
 */
package com.eltator.oops.crash.utils

import android.content.Context
import android.content.pm.PackageManager
import com.obvador.app.platform.bridge.bytesToHex
import com.obvador.app.platform.bridge.OopsLogger
import com.eltator.framework.common.utils.Utils
import com.eltator.oops.crash.ext.lazyNotEmpty
import java.security.MessageDigest

internal object AppInfo {

    private val _appContext: Context by lazy { Utils.getContext() }

    private val _packageName: String by lazyNotEmpty {
        getAppContext().packageName ?: ""
    }

    /**
     * Only signatures[0] is hashed. Any exception is logged and yields "", and a null package
     * info, signature array or signature also yields "".
     */
    private val _appSign: String by lazyNotEmpty {
        val digestResult: String? = try {
            // This needs the package name, so reading _appSign also fills _packageName.
            val packageInfo = getAppContext().packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES)
            packageInfo?.signatures?.let { sigatures ->
                val sigature = sigatures[0]
                sigature?.let {
                    MessageDigest.getInstance("MD5").run {
                        update(it.toByteArray())
                        digest().bytesToHex()
                    }
                }
            }
        } catch (e: Exception) {
            OopsLogger.logError(null, e)
            return@lazyNotEmpty ""
        }
        (digestResult ?: "")
    }

    fun getPackageName() = _packageName

    fun getAppContext() = _appContext

    fun getAppSign() = _appSign

}
