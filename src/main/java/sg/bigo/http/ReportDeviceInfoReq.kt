/*
 * Request body for reportDeviceInfo, carrying the push setting as an integer.
 */
package sg.bigo.http

import androidx.annotation.Keep

@Keep
class ReportDeviceInfoReq(
    val openPush: Int
)
