package com.eltator.framework.http.security.data

import android.os.SystemClock
import androidx.annotation.Keep

/**
 * @param appkey 业务系统标识
 * @param data 业务参数个性化数据
 * @param nonce 一次性标识，默认为开机以来的纳秒数
 * @param timestamp 时间戳
 */
@Keep
data class CommonRequestData<T>(
    val appkey: String,
    val data: T,
    val nonce: String = SystemClock.elapsedRealtimeNanos().toString(),
    val timestamp: Long = System.currentTimeMillis()
)
