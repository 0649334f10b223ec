/*
 * Builds a new Country on every read, so a change to either pref shows at the next access with no
 * caching in between.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.init.AppFlutterPrefs
import sg.bigo.sp.DevPrefs

object CountryProvider {
    class Country(val countryCode: String)

    /** The store country that the app last saved, unless a debug country code is set. */
    val country: Country
        get() = Country(DevPrefs.debugCountryCode.getValue().ifEmpty { AppFlutterPrefs.serverCountryCode })
}
