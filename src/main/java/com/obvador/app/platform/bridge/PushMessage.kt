/*
 * Every field defaults to null, so a caller sets only what its source has. toMap gives all seven
 * keys, turns pushInfo into its own map and keeps null values.
 */
package com.obvador.app.platform.bridge

/**
 * A push event for Dart: the app's own push ([pushInfo]) or a push of another sender, named by
 * [name] (Klaviyo) with its title, body, image, link and raw data (`_k`).
 */
data class PushMessage(
    val pushInfo: PushInfo? = null,
    val name: String? = null,
    val title: String? = null,
    val body: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val _k: String? = null
) {
    fun toMap(): HashMap<String, Any?> = hashMapOf(
        "pushInfo" to pushInfo?.toMap(),
        "name" to name,
        "title" to title,
        "body" to body,
        "imageUrl" to imageUrl,
        "url" to url,
        "_k" to _k
    )
}
