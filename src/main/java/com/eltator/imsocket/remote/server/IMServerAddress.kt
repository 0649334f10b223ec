/*
 * Host-and-port pair that Gson builds from the AP list and the cache, and that can also be passed
 * through a Parcel by the hand-written Parcelable code below.
 */
package com.eltator.imsocket.remote.server

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IMServerAddress(val ip: String, val port: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(ip)
        writeInt(port)
    }

    class AddressCreator : Parcelable.Creator<IMServerAddress> {
        /**
         * Reads fields in the same order writeToParcel writes them; a null host string throws
         * instead of producing an address.
         */
        override fun createFromParcel(parcel: Parcel) =
            IMServerAddress(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<IMServerAddress>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMServerAddress> = AddressCreator()
    }
}
