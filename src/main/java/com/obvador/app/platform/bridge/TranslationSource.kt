/*
 * Supplies translated strings, string arrays and plurals, each grouped by locale and then by
 * resource key, plus the set of locales covered.
 */
package com.obvador.app.platform.bridge

import dev.b3nedikt.restring.PluralKeyword
import java.util.Locale

interface TranslationSource {

    fun getStrings(): Map<Locale, Map<String, CharSequence>>

    fun getStringArrays(): Map<Locale, Map<String, Array<CharSequence>>>

    fun getLocales(): Set<Locale>

    fun getPlurals(): Map<Locale, Map<String, Map<PluralKeyword, CharSequence>>>
}
