package com.obvador.app.platform.bridge

import android.content.Context
import dev.b3nedikt.restring.internal.RestringContextWrapper
import dev.b3nedikt.restring.internal.RestringResources
import java.util.Locale

/**
 * LocaleManager
 *
 * This holds the current [Locale] of the SDK.
 */
object LocaleManager {

  /**
   * Defaults to SystemLocale; locale reads the provider on every access, so replacing it affects
   * later reads.
   */
  @JvmStatic
  internal var localeProvider: LocaleProvider = SystemLocale

  /**
   * Holds reference of [Locale] with the current locale of the app.
   */
  @JvmStatic
  val locale: Locale
    get() = localeProvider.getLocale()

  // Translation
  internal val translations = mutableMapOf<Int, String>()
  /**
   * Context wrapping stays off until this is assigned.
   */
  @JvmStatic
  internal lateinit var stringRepository: TranslationSource

  /**
   * Appends restring locale to the context
   *
   * @param base is the context to apply the locale to
   *
   * @return A new context with the locale applied to it
   */
  @JvmStatic
  fun wrapContext(base: Context): Context {
    // If localized strings provider is set then wrap the context with restring and return it.
    // Note that the context wrapping will not rewrap the context if it is already wrapped.
    return if (::stringRepository.isInitialized) {
      // Ensure context is wrapped.
      if (base.resources is RestringResources) base else RestringContextWrapper.wrapContext(base, stringRepository)
    } else {
      // Without a string repository the base context is returned unchanged.
      base
    }
  }
}
