package com.eltator.framework.http.security.data

import androidx.annotation.Keep

/**
 * @param code 错误码
 * @param message 错误消息
 * @param data 业务参数个性化数据
 * @param appkey 业务系统标识
 */
@Keep
data class CommonResponseData<T>(
    var code: String = "",
    var message: String = "",
    var data: T,
    var appkey: String = "",
    var nonce: String = "",
    var timestamp: Long = 0
) {

    /**
     * Only the exact string "SUCCESS" counts; the default empty code is a failure.
     */
    fun isSuccess(): Boolean{
        return code == "SUCCESS"
    }

    /**
     * Text for logs and messages; data is left out.
     */
    fun simpleInfo() = "code = $code , message = $message"
}
