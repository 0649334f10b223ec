/*
 * The app's package, build mode and version for terra; versionCode is a String here.
 */
package com.obvador.app.platform.bridge

import sg.bigo.mobile.android.flutter.terra.adapter.AppBuildMode

interface AppInfoAdapter : Adapter {
    val packageName2: String
    val buildMode: AppBuildMode
    val versionName: String
    val versionCode: String
}
