package com.eltator.appbuilder

import sg.bigo.stalar.util.AppEnv

/** The store this app is built for, from the app's settings (see [AppEnv]). */
val envName get() = AppEnv.setting("storeId")
val apiHost get() = AppEnv.setting("scheme")
val appApiHost get() = AppEnv.setting("scheme")
val homeUrl get() = AppEnv.setting("homeUrl")
val flutterPrefValue get() = AppEnv.setting("marketUrl")
val envUrl get() = AppEnv.setting("iconUrl")
val version get() = AppEnv.setting("storefrontVersion")
val isDevEnv get() = AppEnv.isDev
