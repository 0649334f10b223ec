/*
 * Klaviyo config holding only the public API key, parsed from JSON.
 */
package sg.bigo.service

import androidx.annotation.Keep

@Keep
class KlaviyoConfig(
    val publicApiKey: String
) : BaseSdkConfig()
