/*
 * Derives two preference store names that share one prefix computed from the app identity, so that
 * both stores belong to the same identity.
 */
package com.obvador.app.platform.bridge

import android.util.Base64

/**
 * Preference store names derived from [AppIdentity.id].
 */
object FirebaseSessionKeys {
  /**
   * URL_SAFE with NO_WRAP gives a one-line string without '+' or '/'; it is computed once, when
   * the object is first accessed.
   */
  private val sessionPrefix: String = Base64.encodeToString(
    /* input = */
    digest(AppIdentity.id()),
    /* flags = */
    Base64.URL_SAFE or
      Base64.NO_WRAP,
  )

  val dataKey: String = "firebase_session_${sessionPrefix}_data"

  val settingsKey: String = "firebase_session_${sessionPrefix}_settings"
}
