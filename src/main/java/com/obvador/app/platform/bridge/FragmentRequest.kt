package com.obvador.app.platform.bridge

import android.content.Context
import android.net.Uri

/**
 * Asks the page router for the fragment of a route.
 */
data class FragmentRequest(val context: Context, val route: Uri)
