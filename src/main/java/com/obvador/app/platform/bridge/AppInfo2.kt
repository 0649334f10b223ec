/*
 * Holds an Application reference; toString shows it inside an AppInfo{...} label.
 */
package com.obvador.app.platform.bridge

import android.app.Application

class AppInfo2(val application: Application) {
    override fun toString(): String = "AppInfo{application=$application}"
}
