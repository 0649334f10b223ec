/*
 * Reports the device's default language and country as a two-entry map.
 */
package com.obvador.app.platform.bridge

import java.util.HashMap
import java.util.Locale

class LocaleInfoProvider : DeviceInfoAdapter {
    override fun getLocaleInfo(): Map<String, String> {
        val systemLanguage = Locale.getDefault().language
        val systemCountry = Locale.getDefault().country
        // A new mutable HashMap is built on every call, keyed by language and country.
        return HashMap<String, String>().apply {
            put("language", systemLanguage)
            put("country", systemCountry)
        }
    }
}
