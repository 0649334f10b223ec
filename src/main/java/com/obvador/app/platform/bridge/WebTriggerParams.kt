/*
 * Pairs a registration URI with a debug-key flag; it is available from API level 33.
 */
package com.obvador.app.platform.bridge

import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
public data class WebTriggerParams(
  val registrationUri: Uri,
  val debugKeyAllowed: Boolean,
) {

  /**
   * Uses its own label format instead of the data class default.
   */
  public override fun toString(): String =
    "WebTriggerParams { RegistrationUri=$registrationUri, DebugKeyAllowed=$debugKeyAllowed }"
}
