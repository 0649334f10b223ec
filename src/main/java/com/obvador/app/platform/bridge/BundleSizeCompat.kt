package com.obvador.app.platform.bridge

import android.os.Bundle
import android.util.Size
import android.util.SizeF
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

/**
 * Helper for accessing features in [Bundle] with backward compatibility.
 */
@RequiresApi(21)
internal object BundleSizeCompat {
    /**
     * Inserts a Size value into the mapping of the underlying Bundle,
     * replacing any existing value for the given key. Either key or
     * value may be null.
     *
     * @param bundle The bundle in which the value should be stored.
     * @param key    a String, or null
     * @param value  a Size object, or null
     */
    @JvmStatic
    @DoNotInline
    internal fun putSize(bundle: Bundle, key: String?, value: Size?) {
        // Bundle.putSize exists only from API 21. @DoNotInline keeps this call in its own method,
        // so callers need a single SDK check.
        bundle.putSize(key, value)
    }

    /**
     * Inserts a SizeF value into the mapping of the underlying Bundle,
     * replacing any existing value for the given key. Either key or
     * value may be null.
     *
     * @param bundle The bundle in which the value should be stored.
     * @param key    a String, or null
     * @param value  a SizeF object, or null
     */
    @JvmStatic
    @DoNotInline
    internal fun putSizeF(bundle: Bundle, key: String?, value: SizeF?) {
        // This has the same API 21 requirement as putSize.
        bundle.putSizeF(key, value)
    }
}
