/*
 * Reads the default locale on every call, so a locale change shows at once.
 */
package com.obvador.app.platform.bridge

import java.util.Locale

object LanguageProvider {
    /** The language of the device's locale, such as "en". */
    fun language(): String = Locale.getDefault().language
}
