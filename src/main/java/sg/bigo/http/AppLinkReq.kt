/*
 * Request body naming the link whose info getLinkInfo fetches.
 */
package sg.bigo.http

import androidx.annotation.Keep

@Keep
class AppLinkReq (val linkId: String)
