/*
 * Open subclass of OkHttp's Platform that adds nothing, so other classes can extend it.
 */
package com.obvador.app.platform.bridge

import okhttp3.internal.platform.Platform

open class PlatformBase : Platform()
