/*
 * Generic response envelope holding a string code, a message and a nullable payload.
 */
package com.eltator.tracksdk.http.model

import androidx.annotation.Keep

@Keep
data class CommonResponseData<T>(var code: String = "",
                                 var message: String = "",
                                 var data: T?){
    /**
     * Success only when code is exactly "200".
     */
    fun isSuccess(): Boolean{
        return code == "200"
    }
}
