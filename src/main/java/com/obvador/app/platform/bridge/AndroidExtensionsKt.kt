/*
 * Hides differences at API level 28 (P): background restriction reads false before P, and from P
 * on the version code comes from longVersionCode.
 */
package com.obvador.app.platform.bridge

import android.app.ActivityManager
import android.content.pm.PackageInfo
import android.os.Build

fun ActivityManager.isBackgroundRestricted(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.isBackgroundRestricted
    } else {
        return false
    }
}

fun PackageInfo.getVersionCodeCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // Masking to the low 32 bits makes the long value fit in an Int.
        this.longVersionCode.and(0xFFFFFFFF).toInt()
    } else {
        this.versionCode
    }
}
