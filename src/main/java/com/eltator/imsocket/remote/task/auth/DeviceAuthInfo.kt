/*
 * Carries the app's identity and its two encoded keys between components as a Parcelable. The key
 * fields are transient, which Gson leaves out of JSON by default.
 */
package com.eltator.imsocket.remote.task.auth

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Who the app is, sent as JSON with the device-auth handshake; the field names are what the server
 * reads. The two keys stay on the device: the private one signs, the public one checks what the
 * server signs.
 */
@Keep
data class DeviceAuthInfo(
    val appid: String,
    @Transient val encodedSK: String,
    val packageName: String,
    val versionName: String,
    val deviceId: String,
    @Transient val encodedPK: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * All six fields are written in constructor order, keys included. createFromParcel must read
     * them in that same order, or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(appid)
        writeString(encodedSK)
        writeString(packageName)
        writeString(versionName)
        writeString(deviceId)
        writeString(encodedPK)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceAuthInfo> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Each !! throws NullPointerException when a string reads back null, so a parcel
                // holding a null field cannot be rebuilt.
                DeviceAuthInfo(readString()!!, readString()!!, readString()!!, readString()!!, readString()!!, readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<DeviceAuthInfo>(size)
        }
    }
}
