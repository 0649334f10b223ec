/*
 * Base of the SDK config types; the proxies set enabled to true after parsing.
 */
package sg.bigo.service

import androidx.annotation.Keep

@Keep
open class BaseSdkConfig {
    var enabled: Boolean? = null
}
