/*
 * Holds a title and content pair of CharSequences and makes it Parcelable, writing both through
 * TextUtils so that spans TextUtils supports travel with the text.
 */
package com.eltator.baseui.timeline

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep

@Keep
class TimelineData(
    val title: CharSequence,
    val content: CharSequence,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Title is written before content, and createFromParcel reads them in that same order;
     * changing one order without the other swaps the two fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        TextUtils.writeToParcel(title, out, flags)
        TextUtils.writeToParcel(content, out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TimelineData> {
        override fun createFromParcel(parcel: Parcel): TimelineData {
            return TimelineData(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TimelineData?> {
            return arrayOfNulls(size)
        }
    }
}
