/*
 * Turns long-link status codes -1 to 5 into fixed Chinese messages; any other code gets a
 * catch-all message.
 */
package com.obvador.app.platform.bridge

@JvmInline
value class LongLinkStatus(val status: Int) {

    fun statusMessage(): String = when (status) {
        -1 -> "未知网络"
        0 -> "网络不可用"
        1 -> "网关连接失败"
        2 -> "服务器连接失败"
        3 -> "连接中"
        4 -> "连接成功"
        5 -> "服务器挂了"
        else -> "未知状态"
    }
}
