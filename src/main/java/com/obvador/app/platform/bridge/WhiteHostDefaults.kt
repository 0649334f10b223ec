package com.obvador.app.platform.bridge

import android.net.Uri
import com.eltator.appbuilder.flutterPrefValue
import com.eltator.appbuilder.homeUrl

/** The hosts whose pages the app trusts from the start: the shop's web and market domains. */
object WhiteHostDefaults {
    fun hosts(): List<String> = listOf(homeUrl, flutterPrefValue).mapNotNull { Uri.parse(it).host }
}
