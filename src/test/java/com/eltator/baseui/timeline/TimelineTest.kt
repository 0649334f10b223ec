/*
 * Writes a TimelineData with a styled title into a Parcel, reads it back and binds it to the
 * inflated timeline item. This checks that both the text and the span survive the round trip.
 */
package com.eltator.baseui.timeline

import android.os.Parcel
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import com.eltator.baseui.databinding.BaseuiItemTimelineBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimelineTest {

    @Test
    fun timelineItemBindsItsViewsAndItsDataKeepsItsStylesThroughAParcel() {
        val binding = BaseuiItemTimelineBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        val title = SpannableString("Shipped").apply { setSpan(StyleSpan(1), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

        val parcel = Parcel.obtain()
        TimelineData(title, "Left the warehouse").writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the first written byte; without this,
        // the read starts past the data.
        parcel.setDataPosition(0)
        val data = TimelineData.createFromParcel(parcel)
        binding.title.text = data.title
        binding.content.text = data.content

        assertEquals("Shipped", binding.title.text.toString())
        // A single StyleSpan across the whole title proves the styling was kept, not just the
        // text.
        assertEquals(1, (binding.title.text as Spanned).getSpans(0, 7, StyleSpan::class.java).size)
        assertEquals("Left the warehouse", binding.content.text.toString())
    }
}
