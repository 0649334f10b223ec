package com.obvador.app.platform.bridge

/** The page's `ShopperAppAndroidApi` object; the app's pages reach native code through the JS bridge. */
class ShopperAppJsApi
