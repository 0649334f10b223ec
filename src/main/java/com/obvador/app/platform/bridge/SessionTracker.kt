/*
 * The lazy id is made once per process, so every call returns the same one.
 */
package com.obvador.app.platform.bridge

import java.util.UUID

/** The id of this run of the app (a session), made when it is first asked for. */
object SessionTracker {
    private val id by lazy { UUID.randomUUID().toString() }

    fun getSessionId(): String? = id
}
