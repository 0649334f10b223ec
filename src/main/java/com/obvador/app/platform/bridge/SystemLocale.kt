/*
 * Returns the current default locale, or fixedLocale when useSystemLocale is turned off.
 */
package com.obvador.app.platform.bridge

import java.util.Locale

object SystemLocale : LocaleProvider {
    /**
     * Captures the default locale once, when the object is initialized.
     */
    var fixedLocale: Locale = Locale.getDefault()
    var useSystemLocale: Boolean = true
    override fun getLocale(): Locale = if (useSystemLocale) Locale.getDefault() else fixedLocale
    override fun isUseSystemLocale(): Boolean = useSystemLocale
}
