/*
 * Opens a named SharedPreferences file through the context from Utils.getContext, passing the mode
 * straight through, for example Context.MODE_PRIVATE.
 */
package com.obvador.app.platform.bridge

import android.content.SharedPreferences
import com.eltator.framework.common.utils.Utils

fun openPreferences(name: String, mode: Int): SharedPreferences {
    return Utils.getContext().getSharedPreferences(name, mode)
}
