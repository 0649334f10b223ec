/*
 * Wraps one KVStore named "DeviceTrackingSdk", which holds the cached device identifiers, a token
 * with its expiry time, and a random per-install value. The store is opened lazily, and every
 * accessor reaches it through getKv.
 */
package com.eltator.tracksdk.utils

import com.eltator.framework.kv.KVStore
import java.util.UUID

internal object DeviceTrackingKV {

    private val kvLazy = lazy { KVStore.fromName("DeviceTrackingSdk") }

    fun getKv(): KVStore = kvLazy.value

    fun setToken(token: String, expireTime: Long) {
        getKv().putString("TOKEN", token)
        getKv().putLong("EXPIRE_TIME", expireTime)
    }

    fun getToken(): String? {
        return getKv().getString("TOKEN")
    }

    fun isValid(offset: Long = 0): Boolean {
        // With offset 60000, a token that expires within the next minute already counts as
        // invalid.
        return (System.currentTimeMillis() + offset) < getKv().getLong("EXPIRE_TIME")
    }

    fun setSsaid(sasid: String) {
        getKv().putString("SSAID", sasid)
    }

    fun getSsaid(): String? {
        return getKv().getString("SSAID")
    }

    fun setMediaId(mediaId: String) {
        getKv().putString("MEDIA_ID", mediaId)
    }

    fun getMediaId(): String? {
        return getKv().getString("MEDIA_ID")
    }

    /**
     * 每次卸载重装应用或者清空应用数据后都会变化
     */
    fun getRandom(): String {
        // A UUID is created and saved only when none is stored, so repeated calls return the same
        // value.
        return getKv().getString("random") ?: UUID.randomUUID().toString().also {
            getKv().putString("random", it)
        }
    }

    fun setMac(mac: String) {
        getKv().putString("MAC", mac)
    }

    fun getMac(): String? {
        return getKv().getString("MAC")
    }
}
