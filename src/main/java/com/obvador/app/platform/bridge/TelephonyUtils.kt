package com.obvador.app.platform.bridge

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object TelephonyUtils {
    /** The SIM's country (upper case), or [default] without a SIM. */
    fun getCountryCodeBySim(context: Context, default: String): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return manager?.simCountryIso?.takeIf { it.isNotEmpty() }?.uppercase(Locale.ROOT) ?: default
    }

    /** The system locale's country, or [default] when it names none. */
    fun getSystemCountryCode(default: String): String? = Locale.getDefault().country.ifEmpty { default }
}
