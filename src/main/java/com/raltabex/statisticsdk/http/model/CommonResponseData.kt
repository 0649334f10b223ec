package com.raltabex.statisticsdk.http.model

import androidx.annotation.Keep

@Keep
data class CommonResponseData<T>(
    var code: String = "",
    var message: String = "",
    var data: T
) {

    // Indicate if the API call is success.
    fun isSuccess(): Boolean {
        // Comparison is exact and case-sensitive; any other code, including empty, counts as
        // failure.
        return code == "SUCCESS"
    }
}
