/*
 * Converts a map of plural keywords to text into a string and back through PluralBuilder; encoding
 * enables spanned support when any value is a Spanned, and decoding parses the string and builds
 * the map.
 */
package com.obvador.app.platform.bridge

import android.text.Spanned
import dev.b3nedikt.restring.PluralKeyword

internal object PluralTextConverter : TextConverter<Map<PluralKeyword, CharSequence>, String> {

    override fun encode(value: Map<PluralKeyword, CharSequence>): String {
        val supportSpanned = value.entries.any { it.value is Spanned }
        return PluralBuilder(value, supportSpanned).render()
    }

    override fun decode(value: String): Map<PluralKeyword, CharSequence> =
        PluralBuilder.parse(value).build()
}
