/*
 * Holds an installation ID and auth token, either of which may be null.
 */
package com.obvador.app.platform.bridge

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
