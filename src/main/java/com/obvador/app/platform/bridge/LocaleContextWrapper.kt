/*
 * Builds a locale from the language and country given by LocationUtils, makes it the JVM default
 * and returns a new context whose configuration carries it.
 */
package com.obvador.app.platform.bridge

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import com.eltator.appbuilder.util.location.LocationUtils
import java.util.Locale

object LocaleContextWrapper {
    fun applyLocale(context: Context): Context {
        val language = LocationUtils.getLanguage()
        val country = LocationUtils.getCountry()

        val locale = Locale(language, country)
        // Changes the process-wide default locale, not just the returned context.
        Locale.setDefault(locale)

        return createLocalizedContext(context, locale)
    }

    @TargetApi(25)
    private fun createLocalizedContext(context: Context, locale: Locale): Context {
        // Copies the configuration so the original context's resources are left unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)

        return context.createConfigurationContext(configuration)
    }
}
