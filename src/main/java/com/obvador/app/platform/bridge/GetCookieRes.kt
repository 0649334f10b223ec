package com.obvador.app.platform.bridge

data class GetCookieRes(
    @FieldKey("domain")
    val domain: String?,
    @FieldKey("cookies")
    val cookies: HashMap<String, String>?
) {

    /**
     * Keys match the FieldKey names so the map can cross the bridge unchanged.
     */
    fun toMap(): HashMap<*, *> = hashMapOf(
        "domain" to domain,
        "cookies" to cookies
    )

    companion object
}
