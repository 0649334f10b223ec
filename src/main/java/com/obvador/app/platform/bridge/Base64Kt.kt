/*
 * Converts between strings and bytes with Android Base64, using NO_WRAP so the encoded text has no
 * line breaks.
 */
package com.obvador.app.platform.bridge

import android.util.Base64

internal fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.NO_WRAP)
internal fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)
