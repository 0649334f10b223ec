/*
 * A random UUID with its four dashes removed gives 32 hex characters.
 */
package com.obvador.app.platform.bridge

import java.util.UUID

/**
 * The ids of crash reports: each is new, so one report's cached files never meet another's.
 */
object ReportIdGenerator {
    fun nextId(): String = UUID.randomUUID().toString().replace("-", "")
}
