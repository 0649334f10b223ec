/*
 * Holds mutable crash-reporting settings, each starting from a default. A caller can overlay a
 * partial OopsInitParams on top of them. Fields can also be set directly; whichever write runs
 * last wins.
 */
package com.obvador.app.platform.bridge

data class InternalOopsInitParams(

    /**
     * 日志存放路径
     */
    var logDir: String = "",
    /**
     * 应用的渠道号
     */
    var appChannel: String = "",

    /**
     * 是否检测到crash之后自动上报, 默认上报
     */
    var autoReport: Boolean = true,
    /**
     * crash上报成功之后是否立即进行下一次上报, 默认上报
     */
    var reportImmediatelyAfterCrash: Boolean = true,

    /**
     * 上报到指定的guid
     */
    var guid: String = "",

    /**
     * 用户的id
     */
    var uid: String = "",

    /**
     * 上报的服务器环境
     */
    var environment: Labeled = SgCrashServerUrl,

    /**
     * 上报使用的appkey
     */
    var appkey: String = "",

    /**
     * 上报使用的密钥
     */
    var appSecret: String = "",

    /**
     *  额外添加的上报自定义参数key-value
     */
    var extraInfo: MutableMap<String, String>? = null,
) {
    /**
     * Copies only the non-null fields of initParams, and a null field keeps its current value.
     * Calling this twice merges both inputs, with the later non-null values winning.
     */
    fun applyInitParams(initParams: OopsInitParams) {
        initParams.logDir?.let {
            logDir = it
        }
        initParams.appChannel?.let {
            appChannel = it
        }
        initParams.autoReport?.let {
            autoReport = it
        }
        initParams.reportImmediatelyAfterCrash?.let {
            reportImmediatelyAfterCrash = it
        }
        initParams.uid?.let {
            uid = it
        }
        initParams.guid?.let {
            guid = it
        }
        initParams.environment?.let {
            environment = it
        }
        initParams.appkey?.let {
            appkey = it
        }
        initParams.appSecret?.let {
            appSecret = it
        }
        initParams.extraInfo?.let {
            // A fresh copy is stored, so later edits to the caller's map do not reach this object.
            extraInfo = it.toMutableMap()
        }
    }
}
