/*
 * Payload returned by getLinkInfo, holding the deep link for a link id.
 */
package sg.bigo.http

import androidx.annotation.Keep

@Keep
class AppLinkResp(val deepLink: String)
