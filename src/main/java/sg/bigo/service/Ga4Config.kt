/*
 * Google Analytics config with no fields beyond the inherited enabled flag.
 */
package sg.bigo.service

import androidx.annotation.Keep

@Keep
class Ga4Config : BaseSdkConfig()
