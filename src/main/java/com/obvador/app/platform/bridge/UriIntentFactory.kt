/*
 * Base for factories that build an Android Intent from a Context; subclasses read uri.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.Intent

import java.io.Serializable

abstract class UriIntentFactory(
        val uri: String
) {
    abstract fun createIntent(context: Context, extra: Serializable?, key: String?): Intent
}
