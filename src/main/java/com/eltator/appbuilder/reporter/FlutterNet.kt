/*
 * Holds a ConnectivityManager taken from the shared context the first time this private property
 * is read.
 */
package com.eltator.appbuilder.reporter

import android.content.Context
import android.net.ConnectivityManager
import com.eltator.framework.common.utils.Utils

object FlutterNet {
    private val connectivityManager: ConnectivityManager by lazy {
        Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
