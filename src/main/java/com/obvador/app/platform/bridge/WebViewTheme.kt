/*
 * Builds a web view theme from a loosely typed map, with a dark mode flag and app bar and button
 * configs.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * WebViewTheme
 *
 * @param isDarkMode true: dark mode, false: light mode
 * @param appBarConfig app bar theme config
 * @param appButtonConfig button theme config
 */
public data class WebViewTheme(
  @SerializedName("isDarkMode")
  val isDarkMode: Boolean?,
  @SerializedName("appBarConfig")
  val appBarConfig: ThemeConfig?,
  @SerializedName("appButtonConfig")
  val appButtonConfig: ThemeConfig?,
) {

  public override fun toString(): String = (
    "WebViewTheme(isDarkMode=$isDarkMode, appBarConfig=$appBarConfig," +
      " appButtonConfig=$appButtonConfig" + ")"
    )

  public companion object {
    // Returns null for a null or empty map. A non-Boolean isDarkMode becomes null, while a config
    // entry that is present but not a HashMap makes the cast throw ClassCastException.
    public fun fromMap(map: HashMap<*, *>?): WebViewTheme? {
      if (map === null || map.isEmpty()) {
        return null
      }
      val isDarkMode: Boolean? = map["isDarkMode"] as? Boolean
      // A missing key passes null into ThemeConfig.fromMap.
      val appBarConfig: ThemeConfig? =
        ThemeConfig.fromMap(map["appBarConfig"] as HashMap<*, *>?)
      val appButtonConfig: ThemeConfig? =
        ThemeConfig.fromMap(map["appButtonConfig"] as HashMap<*, *>?)
      return WebViewTheme(
        isDarkMode = isDarkMode,
        appBarConfig = appBarConfig,
        appButtonConfig = appButtonConfig,
      )
    }
  }
}
