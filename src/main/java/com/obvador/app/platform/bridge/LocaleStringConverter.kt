/*
 * Converts between a Locale and its string form in both directions by delegating to LocaleCodec
 * format and parse.
 */
package com.obvador.app.platform.bridge

import java.util.Locale

object LocaleStringConverter : ValueConverter<Locale, String> {

    override fun convertTo(value: Locale): String {

        return LocaleCodec.format(value)
    }

    override fun convertFrom(value: String): Locale {

        return LocaleCodec.parse(value)
    }
}
