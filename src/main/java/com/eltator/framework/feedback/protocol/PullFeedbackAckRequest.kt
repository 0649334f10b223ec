package com.eltator.framework.feedback.protocol

import android.os.Build

import androidx.annotation.Keep

import com.eltator.framework.common.utils.NetworkUtils

/**
 * 拉取的反馈请求返回 ack 请求时带上的参数
 * [id] ack 请求 唯一标识
 * [appVersion] app版本号
 * [uid] 用户 id
 * [deviceId] 设备id
 * [phoneModel] 手机型号
 * [osVersion] 系统版本
 * [networkType] 用户当前使用的网络类型
 * [marketChannel] 市场渠道
 * [networkProvider] 运营商信息
 * [userName] 用户名
 */
@Keep
@Suppress("ConstructorParameterNaming")
data class PullFeedbackAckRequest(
    val id: String,
    val appVersion: String,
    val uid: String? = null,
    val deviceId: String,
    val phoneModel: String? = Build.MODEL,
    val osVersion: String? = Build.VERSION.RELEASE,
    val networkType: String? = NetworkUtils.getNetworkType().name,
    val marketChannel: String? = null,
    val networkProvider: String? = NetworkUtils.getNetworkProvider(),
    val userName: String? = null
)
