/*
 * Gson model of the AP list reply, where both levels may be null.
 */
package com.eltator.imsocket.remote.server

import androidx.annotation.Keep

@Keep
data class ApServerResponse(
    val data: Data?,
) {
    @Keep
    data class Data(val addresses: List<IMServerAddress>?)
}
