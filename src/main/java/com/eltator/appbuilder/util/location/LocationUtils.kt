package com.eltator.appbuilder.util.location

import android.content.Context
import com.obvador.app.platform.bridge.TelephonyUtils
import java.util.Locale

/**
 * Where the user is, as far as the app tells without a location permission: the country of the
 * SIM, else of the system locale.
 */
object LocationUtils {
    /** The country code; [bySim] prefers the SIM's country to the locale's. */
    fun getLocation(context: Context, bySim: Boolean): String {
        val locale = Locale.getDefault().country
        return if (bySim) TelephonyUtils.getCountryCodeBySim(context, locale) else locale
    }

    /** The city: unknown, since the app takes no location fix. */
    fun getCity(): String = ""

    /** The app's language and country: the system's. */
    fun getLanguage(): String = Locale.getDefault().language

    fun getCountry(): String = Locale.getDefault().country
}
