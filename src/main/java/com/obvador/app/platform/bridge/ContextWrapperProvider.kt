/*
 * Declares one hook that returns a Context derived from the one given.
 */
package com.obvador.app.platform.bridge

import android.content.Context

interface ContextWrapperProvider {

    fun wrapContext(context: Context): Context
}
