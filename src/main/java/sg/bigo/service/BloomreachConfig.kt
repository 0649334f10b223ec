/*
 * Bloomreach tokens and API URL, filled from a JSON config by Gson.
 */
package sg.bigo.service

import androidx.annotation.Keep

@Keep
class BloomreachConfig(
    val projectToken: String,
    val authToken: String,
    val apiUrl: String
) : BaseSdkConfig()
