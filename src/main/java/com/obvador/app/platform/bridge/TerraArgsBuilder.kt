/*
 * Fluent argument builder keyed by TerraArgKey on top of ArgsBuilder. The named setters write only
 * four keys: PRIMARY, HEADER, LABEL and CAPTION. putSecondary, putTertiary, putFooter and putHint
 * delegate to the caption, label, header and primary setters, so each alias shares a key with its
 * target and the later call wins. The four base setters return Unit, while put, merge and the
 * aliases return this builder for chaining.
 */
package com.obvador.app.platform.bridge

import java.io.Serializable

class TerraArgsBuilder(
    map: Map<TerraArgKey, Serializable>? = null
) : ArgsBuilder<TerraArgKey, TerraArgsBuilder>(map) {

    override fun put(key: TerraArgKey, value: Serializable?): TerraArgsBuilder {
        putValue(key, value)
        return this
    }

    /**
     * Copies the other builder's entries in through putAll and returns this builder.
     */
    override fun merge(other: TerraArgsBuilder): TerraArgsBuilder {
        super.putAll(other)
        return this
    }

    fun putPrimary(primary: String?) {
        putValue(TerraArgKey.PRIMARY, primary)
    }

    fun putSecondary(secondary: String?): TerraArgsBuilder = apply { putCaption(caption = secondary) }

    fun putTertiary(tertiary: String?): TerraArgsBuilder = apply { putLabel(label = tertiary) }

    fun putHeader(header: String?) {
        putValue(TerraArgKey.HEADER, header)
    }

    /**
     * Stores under HEADER, overwriting any value set by putHeader.
     */
    fun putFooter(footer: String?): TerraArgsBuilder = apply { putHeader(header = footer) }

    fun putLabel(label: String?) {
        putValue(TerraArgKey.LABEL, label)
    }

    fun putHint(hint: String?): TerraArgsBuilder = apply { putPrimary(primary = hint) }

    fun putCaption(caption: String?) {
        putValue(TerraArgKey.CAPTION, caption)
    }

}
